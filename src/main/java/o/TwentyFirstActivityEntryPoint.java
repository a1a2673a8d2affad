/*
 * The activity component's injector of AudioFileActivity (number 21 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.AudioFileActivity_GeneratedInjector;

public interface TwentyFirstActivityEntryPoint extends AudioFileActivity_GeneratedInjector {
}
