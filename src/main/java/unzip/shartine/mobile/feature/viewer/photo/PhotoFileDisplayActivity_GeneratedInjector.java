/*
 * The entry point through which the activity component injects PhotoFileDisplayActivity.
 */
package unzip.shartine.mobile.feature.viewer.photo;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent, so that component implements this interface. The base activity
 * casts generatedComponent() to it before calling the injection method.
 */
@OriginatingElement(
    topLevelClass = PhotoFileDisplayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PhotoFileDisplayActivity_GeneratedInjector {
  void injectPhotoFileDisplayActivity(PhotoFileDisplayActivity activity);
}
