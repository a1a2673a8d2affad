/*
 * The entry point through which the activity component injects BrowseSdcardActivity.
 */
package unzip.shartine.mobile.feature.archive.browse;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowseSdcardActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BrowseSdcardActivity_GeneratedInjector {
  /**
   * Hilt_BrowseSdcardActivity casts its activity component to this interface and calls this once,
   * which fills in the members of BrowseSdcardActivity that need injecting.
   */
  void injectBrowseSdcardActivity(BrowseSdcardActivity activity);
}
