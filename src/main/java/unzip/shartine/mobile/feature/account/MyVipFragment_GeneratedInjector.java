/*
 * The entry point through which the fragment component injects MyVipFragment.
 */
package unzip.shartine.mobile.feature.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyVipFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyVipFragment_GeneratedInjector {
  void injectMyVipFragment(MyVipFragment fragment);
}
