/*
 * The entry point through which the activity component injects UcFileActivity.
 */
package unzip.shartine.mobile.feature.tencent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UcFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UcFileActivity_GeneratedInjector {
  void injectUcFileActivity(UcFileActivity activity);
}
