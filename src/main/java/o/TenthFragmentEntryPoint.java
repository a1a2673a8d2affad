/*
 * The fragment component's injector of FragmentAppAudio (number 10 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppAudio_GeneratedInjector;

public interface TenthFragmentEntryPoint extends FragmentAppAudio_GeneratedInjector {
}
