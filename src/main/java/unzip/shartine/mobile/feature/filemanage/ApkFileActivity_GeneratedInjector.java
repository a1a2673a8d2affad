/*
 * The entry point through which the activity component injects ApkFileActivity.
 */
package unzip.shartine.mobile.feature.filemanage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, so that component implements this interface;
 * Hilt_ApkFileActivity casts its generated component to it.
 */
@OriginatingElement(
    topLevelClass = ApkFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ApkFileActivity_GeneratedInjector {
  /**
   * Sets the activity's injected members; it is called once, from Hilt_ApkFileActivity.inject().
   */
  void injectApkFileActivity(ApkFileActivity activity);
}
