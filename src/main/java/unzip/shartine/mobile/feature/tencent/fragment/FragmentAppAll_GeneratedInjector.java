/*
 * The entry point through which the fragment component injects FragmentAppAll.
 */
package unzip.shartine.mobile.feature.tencent.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt_FragmentAppAll.inject() casts its generated component to this interface and calls the
 * method below, guarded by its injected flag.
 */
@OriginatingElement(
    topLevelClass = FragmentAppAll.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentAppAll_GeneratedInjector {
  void injectFragmentAppAll(FragmentAppAll fragment);
}
