/*
 * The activity component's injector of SaveFileActivity (number 29 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.ashsunzip.SaveFileActivity_GeneratedInjector;

public interface TwentyNinthActivityEntryPoint extends SaveFileActivity_GeneratedInjector {
}
