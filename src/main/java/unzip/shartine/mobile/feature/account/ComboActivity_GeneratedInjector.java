/*
 * The entry point through which the activity component injects ComboActivity.
 */
package unzip.shartine.mobile.feature.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ComboActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ComboActivity_GeneratedInjector {
  void injectComboActivity(ComboActivity activity);
}
