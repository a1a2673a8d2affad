/*
 * The entry point through which the activity component injects LibraryPickActivity.
 */
package unzip.shartine.mobile.feature.filemanage.library;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * InstallIn makes the activity component implement this interface, and OriginatingElement ties it
 * to LibraryPickActivity.
 */
@OriginatingElement(
    topLevelClass = LibraryPickActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LibraryPickActivity_GeneratedInjector {
  /**
   * Fills LibraryPickActivity's injected fields from the component this is called on.
   */
  void injectLibraryPickActivity(LibraryPickActivity activity);
}
