/*
 * The entry point through which the activity component injects LocalFolderActivity.
 */
package unzip.shartine.mobile.feature.filemanage.local;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocalFolderActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LocalFolderActivity_GeneratedInjector {
  /**
   * Called once from Hilt_LocalFolderActivity.inject(), guarded by its injected flag.
   */
  void injectLocalFolderActivity(LocalFolderActivity activity);
}
