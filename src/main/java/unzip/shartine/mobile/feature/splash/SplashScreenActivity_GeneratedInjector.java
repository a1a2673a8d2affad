/*
 * The entry point through which the activity component injects SplashScreenActivity.
 */
package unzip.shartine.mobile.feature.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, which implements this interface so
 * Hilt_SplashScreenActivity can cast generatedComponent() to it.
 */
@OriginatingElement(
    topLevelClass = SplashScreenActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SplashScreenActivity_GeneratedInjector {
  /**
   * Fills SplashScreenActivity's injected members; Hilt_SplashScreenActivity.inject() calls it
   * once.
   */
  void injectSplashScreenActivity(SplashScreenActivity activity);
}
