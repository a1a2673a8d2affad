/*
 * The entry point through which the activity component injects BatchExtractActivity.
 */
package unzip.shartine.mobile.feature.archive.batch;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BatchExtractActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BatchExtractActivity_GeneratedInjector {
  void injectBatchExtractActivity(BatchExtractActivity activity);
}
