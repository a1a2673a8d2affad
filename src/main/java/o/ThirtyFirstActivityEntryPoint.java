/*
 * The activity component's injector of UnzipSetActivity (number 31 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.UnzipSetActivity_GeneratedInjector;

public interface ThirtyFirstActivityEntryPoint extends UnzipSetActivity_GeneratedInjector {
}
