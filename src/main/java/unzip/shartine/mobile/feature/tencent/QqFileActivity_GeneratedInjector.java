/*
 * The entry point through which the activity component injects QqFileActivity.
 */
package unzip.shartine.mobile.feature.tencent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = QqFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface QqFileActivity_GeneratedInjector {
  void injectQqFileActivity(QqFileActivity activity);
}
