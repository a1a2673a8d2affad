/*
 * Entry to the graph: Hilt_App builds the singleton component through this builder, handing it
 * the application context module.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * The private constructor leaves builder() as the only way in. Each builder's build() creates a
 * new SingletonCImpl, so two builds give two separate graphs.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is refused here, and an unset module is refused in build(). This module is where
      // SwitchingProvider's context() obtains the Context that many bindings receive.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents$SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule);
    }
  }
}
