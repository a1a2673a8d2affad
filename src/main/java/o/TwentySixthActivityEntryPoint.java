/*
 * The activity component's injector of ApkFileActivity (number 26 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.ApkFileActivity_GeneratedInjector;

public interface TwentySixthActivityEntryPoint extends ApkFileActivity_GeneratedInjector {
}
