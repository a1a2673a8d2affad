/*
 * The entry point through which the activity component injects SlimFlowActivity.
 */
package unzip.shartine.mobile.feature.home.slim;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SlimFlowActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SlimFlowActivity_GeneratedInjector {
  void injectSlimFlowActivity(SlimFlowActivity activity);
}
