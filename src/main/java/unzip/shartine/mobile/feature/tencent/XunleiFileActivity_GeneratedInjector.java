/*
 * The entry point through which the activity component injects XunleiFileActivity.
 */
package unzip.shartine.mobile.feature.tencent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = XunleiFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface XunleiFileActivity_GeneratedInjector {
  /**
   * The parameter is the concrete activity type, which tells Dagger which members to set.
   */
  void injectXunleiFileActivity(XunleiFileActivity activity);
}
