/*
 * The entry point through which the activity component injects PackTaskActivity.
 */
package unzip.shartine.mobile.feature.archive.pack;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, so that component implements this interface.
 */
@OriginatingElement(
    topLevelClass = PackTaskActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PackTaskActivity_GeneratedInjector {
  void injectPackTaskActivity(PackTaskActivity activity);
}
