/*
 * The entry point through which the fragment component injects FragmentAppVideo.
 */
package unzip.shartine.mobile.feature.tencent.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt_FragmentAppVideo.inject() casts its generated component to this interface and calls the
 * method below, guarded by its injected flag.
 */
@OriginatingElement(
    topLevelClass = FragmentAppVideo.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentAppVideo_GeneratedInjector {
  void injectFragmentAppVideo(FragmentAppVideo fragment);
}
