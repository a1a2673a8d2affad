/*
 * The entry point through which the activity component injects ImageFileActivity.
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
    topLevelClass = ImageFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ImageFileActivity_GeneratedInjector {
  /**
   * Hilt_ImageFileActivity.inject() calls this once, passing the activity itself.
   */
  void injectImageFileActivity(ImageFileActivity activity);
}
