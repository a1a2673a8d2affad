/*
 * The activity component's injector of ZipFileSetActivity (number 1 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.ZipFileSetActivity_GeneratedInjector;

public interface FirstActivityEntryPoint extends ZipFileSetActivity_GeneratedInjector {
}
