/*
 * The entry point through which the fragment component injects FragmentAppZip.
 */
package unzip.shartine.mobile.feature.tencent.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentAppZip.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentAppZip_GeneratedInjector {
  /**
   * The parameter is the concrete fragment type, which tells Dagger which members to set.
   */
  void injectFragmentAppZip(FragmentAppZip fragment);
}
