/*
 * The entry point through which the activity component injects ArchivePreviewActivity.
 */
package unzip.shartine.mobile.feature.archive.preview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, which therefore implements this interface.
 */
@OriginatingElement(
    topLevelClass = ArchivePreviewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ArchivePreviewActivity_GeneratedInjector {
  void injectArchivePreviewActivity(ArchivePreviewActivity activity);
}
