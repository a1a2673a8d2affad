/*
 * The entry point through which the activity component injects SaveFileActivity.
 */
package unzip.shartine.mobile.feature.archive.ashsunzip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SaveFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SaveFileActivity_GeneratedInjector {
  void injectSaveFileActivity(SaveFileActivity activity);
}
