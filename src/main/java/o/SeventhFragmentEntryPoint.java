/*
 * The fragment component's injector of HomeFragment (number 7 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.home.main.HomeFragment_GeneratedInjector;

public interface SeventhFragmentEntryPoint extends HomeFragment_GeneratedInjector {
}
