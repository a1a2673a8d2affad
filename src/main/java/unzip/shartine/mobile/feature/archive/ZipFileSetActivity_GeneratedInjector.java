/*
 * The entry point through which the activity component injects ZipFileSetActivity.
 */
package unzip.shartine.mobile.feature.archive;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * InstallIn makes the activity component implement this interface, which lets
 * Hilt_ZipFileSetActivity.inject cast its component to it.
 */
@OriginatingElement(
    topLevelClass = ZipFileSetActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ZipFileSetActivity_GeneratedInjector {
  /**
   * Hilt_ZipFileSetActivity.inject calls this once per activity, guarded by its injected flag, to
   * set ZipFileSetActivity's injected fields.
   */
  void injectZipFileSetActivity(ZipFileSetActivity activity);
}
