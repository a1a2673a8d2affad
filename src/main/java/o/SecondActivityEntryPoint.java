/*
 * The activity component's injector of AllInOneCompressActivity (number 2 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.ashsunzip.AllInOneCompressActivity_GeneratedInjector;

public interface SecondActivityEntryPoint extends AllInOneCompressActivity_GeneratedInjector {
}
