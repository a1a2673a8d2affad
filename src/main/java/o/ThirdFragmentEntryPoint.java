/*
 * The fragment component's injector of FragmentAppImage (number 3 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppImage_GeneratedInjector;

public interface ThirdFragmentEntryPoint extends FragmentAppImage_GeneratedInjector {
}
