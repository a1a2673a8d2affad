/*
 * The entry point through which the fragment component injects LibraryFragment.
 */
package unzip.shartine.mobile.feature.filemanage.library;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * InstallIn makes the fragment component implement this interface, and OriginatingElement ties it
 * to LibraryFragment.
 */
@OriginatingElement(
    topLevelClass = LibraryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LibraryFragment_GeneratedInjector {
  /**
   * Fills LibraryFragment's injected fields from the component this is called on.
   */
  void injectLibraryFragment(LibraryFragment fragment);
}
