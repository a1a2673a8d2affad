/*
 * The entry point through which the fragment component injects FragmentAppApk.
 */
package unzip.shartine.mobile.feature.tencent.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt_FragmentAppApk.inject() casts its generated component to this interface and calls the
 * method below, guarded by its injected flag.
 */
@OriginatingElement(
    topLevelClass = FragmentAppApk.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentAppApk_GeneratedInjector {
  void injectFragmentAppApk(FragmentAppApk fragment);
}
