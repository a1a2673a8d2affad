/*
 * Sits between the singleton and each activity component. It keeps one lifecycle object for the
 * retained scope and hands out builders that give each new activity component this component and
 * the singleton as its parents.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

final class DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl extends App_HiltComponents$ActivityRetainedC {
  public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
  public final Provider lifecycleProvider;

  public DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    // The lifecycle comes from Hilt's lifecycle-module factory through a single DoubleCheck
    // wrapper, and getActivityRetainedLifecycle reads it through that wrapper for this component's
    // whole lifetime.
    lifecycleProvider = DoubleCheck.provider(new ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retained = this.activityRetainedCImpl;
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    return new ActivityCBuilder(singleton, retained);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }
}
