/*
 * The fragment component's injector of FragmentAppDoc (number 6 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppDoc_GeneratedInjector;

public interface SixthFragmentEntryPoint extends FragmentAppDoc_GeneratedInjector {
}
