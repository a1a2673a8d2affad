/*
 * The entry point through which the fragment component injects FragmentAppImage.
 */
package unzip.shartine.mobile.feature.tencent.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt_FragmentAppImage.inject() casts its generated component to this interface and calls the
 * method below, once per instance.
 */
@OriginatingElement(
    topLevelClass = FragmentAppImage.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentAppImage_GeneratedInjector {
  /**
   * Sets fileRepository, appEvents, filterStore and navigator on the fragment.
   */
  void injectFragmentAppImage(FragmentAppImage fragment);
}
