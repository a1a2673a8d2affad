/*
 * The entry point through which the activity component injects WechatFileActivity.
 */
package unzip.shartine.mobile.feature.tencent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WechatFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WechatFileActivity_GeneratedInjector {
  /**
   * The parameter is the concrete activity type, which tells Dagger which members to set.
   */
  void injectWechatFileActivity(WechatFileActivity activity);
}
