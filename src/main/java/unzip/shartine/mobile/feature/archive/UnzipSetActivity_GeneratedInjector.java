/*
 * The entry point through which the activity component injects UnzipSetActivity.
 */
package unzip.shartine.mobile.feature.archive;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installing this in the activity component makes that component provide injectUnzipSetActivity.
 */
@OriginatingElement(
    topLevelClass = UnzipSetActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UnzipSetActivity_GeneratedInjector {
  /**
   * Given a created activity, the component's implementation sets that activity's injected fields.
   */
  void injectUnzipSetActivity(UnzipSetActivity activity);
}
