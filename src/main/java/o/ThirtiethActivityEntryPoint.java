/*
 * The activity component's injector of VideoFileActivity (number 30 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.VideoFileActivity_GeneratedInjector;

public interface ThirtiethActivityEntryPoint extends VideoFileActivity_GeneratedInjector {
}
