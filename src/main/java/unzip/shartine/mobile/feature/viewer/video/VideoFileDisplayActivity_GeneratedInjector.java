/*
 * The entry point through which the activity component injects VideoFileDisplayActivity.
 */
package unzip.shartine.mobile.feature.viewer.video;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent, so that component implements this interface. The base activity
 * casts its generated component to it before calling the injection method.
 */
@OriginatingElement(
    topLevelClass = VideoFileDisplayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoFileDisplayActivity_GeneratedInjector {
  void injectVideoFileDisplayActivity(VideoFileDisplayActivity activity);
}
