/*
 * Builds one activity component under the singleton and the activity-retained component.
 */
package unzip.shartine.mobile.base;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Holds the two parent components plus the activity until build(). The activity is required but
 * not handed to ActivityCImpl, which receives only the parents, and each build() makes a new
 * ActivityCImpl.
 */
final class ActivityCBuilder implements ActivityComponentBuilder {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private Activity activity;

  ActivityCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ActivityCBuilder activity(Activity activity) {
    // A null activity is rejected here with a NullPointerException rather than being stored for
    // build() to catch.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public App_HiltComponents$ActivityC build() {
    // build() fails with IllegalStateException if activity() was never called, even though the
    // activity itself is not used afterwards.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new DaggerApp_HiltComponents_SingletonC$ActivityCImpl(singletonCImpl, activityRetainedCImpl);
  }
}
