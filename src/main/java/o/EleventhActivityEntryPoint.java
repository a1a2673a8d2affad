/*
 * The activity component's injector of CropActivity (number 11 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.imagetools.crop.CropActivity_GeneratedInjector;

public interface EleventhActivityEntryPoint extends CropActivity_GeneratedInjector {
}
