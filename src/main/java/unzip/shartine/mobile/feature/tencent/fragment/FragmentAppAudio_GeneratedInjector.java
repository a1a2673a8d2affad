/*
 * The entry point through which the fragment component injects FragmentAppAudio.
 */
package unzip.shartine.mobile.feature.tencent.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt_FragmentAppAudio.inject() casts its generated component to this interface and calls the
 * method below, guarded by its injected flag.
 */
@OriginatingElement(
    topLevelClass = FragmentAppAudio.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentAppAudio_GeneratedInjector {
  void injectFragmentAppAudio(FragmentAppAudio fragment);
}
