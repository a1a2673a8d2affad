/*
 * The fragment component's injector of FragmentAppVideo (number 2 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppVideo_GeneratedInjector;

public interface SecondFragmentEntryPoint extends FragmentAppVideo_GeneratedInjector {
}
