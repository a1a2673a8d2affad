/*
 * The entry point through which the activity component injects AppFilesActivity.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent, so the activity-scoped component implements this interface and
 * can fill the activity's injected fields.
 */
@OriginatingElement(
    topLevelClass = AppFilesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AppFilesActivity_GeneratedInjector {
  /**
   * Hilt_AppFilesActivity.inject() calls this once, passing the activity itself.
   */
  void injectAppFilesActivity(AppFilesActivity activity);
}
