/*
 * The entry point through which the activity component injects FormatFolderActivity.
 */
package unzip.shartine.mobile.feature.imagetools.format;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Ties this entry point to FormatFolderActivity, and the activity component implements it.
 */
@OriginatingElement(
    topLevelClass = FormatFolderActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FormatFolderActivity_GeneratedInjector {
  /**
   * Hilt_FormatFolderActivity.inject() calls this at most once to fill the activity's injected
   * members.
   */
  void injectFormatFolderActivity(FormatFolderActivity activity);
}
