/*
 * The entry point through which the activity component injects DocFileActivity.
 */
package unzip.shartine.mobile.feature.filemanage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, so that component implements this interface;
 * Hilt_DocFileActivity casts its generated component to it.
 */
@OriginatingElement(
    topLevelClass = DocFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DocFileActivity_GeneratedInjector {
  /**
   * Sets the activity's injected members; it is called once, from Hilt_DocFileActivity.inject().
   */
  void injectDocFileActivity(DocFileActivity activity);
}
