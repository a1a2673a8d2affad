/*
 * The fragment component's injector of FragmentAppApk (number 9 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppApk_GeneratedInjector;

public interface NinthFragmentEntryPoint extends FragmentAppApk_GeneratedInjector {
}
