/*
 * The fragment component's injector of FragmentAppZip (number 8 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppZip_GeneratedInjector;

public interface EighthFragmentEntryPoint extends FragmentAppZip_GeneratedInjector {
}
