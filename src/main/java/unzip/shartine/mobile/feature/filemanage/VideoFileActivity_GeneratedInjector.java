/*
 * The entry point through which the activity component injects VideoFileActivity.
 */
package unzip.shartine.mobile.feature.filemanage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent, so the activity-scoped component implements this interface and
 * can fill the activity's injected fields.
 */
@OriginatingElement(
    topLevelClass = VideoFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoFileActivity_GeneratedInjector {
  /**
   * Hilt_VideoFileActivity.inject() calls this once, passing the activity itself.
   */
  void injectVideoFileActivity(VideoFileActivity activity);
}
