/*
 * The activity component's injector of ImageFileActivity (number 5 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.ImageFileActivity_GeneratedInjector;

public interface FifthActivityEntryPoint extends ImageFileActivity_GeneratedInjector {
}
