/*
 * The entry point through which the activity component injects ExternalReceiveActivity.
 */
package unzip.shartine.mobile.feature.archive.external;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent and tied to ExternalReceiveActivity, so the activity's component
 * implements this interface and Hilt_ExternalReceiveActivity can cast its component to it.
 */
@OriginatingElement(
    topLevelClass = ExternalReceiveActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExternalReceiveActivity_GeneratedInjector {
  /**
   * Hilt_ExternalReceiveActivity.inject calls this, and its injected flag keeps the call to once
   * per activity instance.
   */
  void injectExternalReceiveActivity(ExternalReceiveActivity activity);
}
