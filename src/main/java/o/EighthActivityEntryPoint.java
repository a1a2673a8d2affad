/*
 * The activity component's injector of MainActivity (number 8 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.home.MainActivity_GeneratedInjector;

public interface EighthActivityEntryPoint extends MainActivity_GeneratedInjector {
}
