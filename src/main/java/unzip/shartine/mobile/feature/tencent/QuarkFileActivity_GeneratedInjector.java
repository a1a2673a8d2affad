/*
 * The entry point through which the activity component injects QuarkFileActivity.
 */
package unzip.shartine.mobile.feature.tencent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, which therefore implements this interface and can be cast
 * to it.
 */
@OriginatingElement(
    topLevelClass = QuarkFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface QuarkFileActivity_GeneratedInjector {
  /**
   * Fills QuarkFileActivity's injected members from the activity component's bindings.
   */
  void injectQuarkFileActivity(QuarkFileActivity activity);
}
