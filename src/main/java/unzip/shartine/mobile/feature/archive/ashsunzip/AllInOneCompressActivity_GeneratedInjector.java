/*
 * The entry point through which the activity component injects AllInOneCompressActivity.
 */
package unzip.shartine.mobile.feature.archive.ashsunzip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AllInOneCompressActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AllInOneCompressActivity_GeneratedInjector {
  void injectAllInOneCompressActivity(AllInOneCompressActivity activity);
}
