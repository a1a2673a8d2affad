/*
 * Entry point installed in the activity component, which ActivityC implements.
 * Hilt_LoginActivity.inject casts the component to this interface and calls
 * injectLoginActivity to fill the activity's injected fields.
 */
package unzip.shartine.mobile.feature.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
