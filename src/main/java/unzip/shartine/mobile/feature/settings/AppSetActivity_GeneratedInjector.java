/*
 * The entry point through which the activity component injects AppSetActivity.
 */
package unzip.shartine.mobile.feature.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AppSetActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AppSetActivity_GeneratedInjector {
  void injectAppSetActivity(AppSetActivity activity);
}
