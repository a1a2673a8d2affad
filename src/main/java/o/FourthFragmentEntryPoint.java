/*
 * The fragment component's injector of MyVipFragment (number 4 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.account.MyVipFragment_GeneratedInjector;

public interface FourthFragmentEntryPoint extends MyVipFragment_GeneratedInjector {
}
