/*
 * The entry point through which the fragment component injects FragmentAppDoc.
 */
package unzip.shartine.mobile.feature.tencent.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt_FragmentAppDoc.inject() casts its generated component to this interface and calls the
 * method below, guarded by its injected flag.
 */
@OriginatingElement(
    topLevelClass = FragmentAppDoc.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentAppDoc_GeneratedInjector {
  void injectFragmentAppDoc(FragmentAppDoc fragment);
}
