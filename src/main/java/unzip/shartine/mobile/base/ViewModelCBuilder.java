/*
 * Builds one view-model component over the SavedStateHandle of the view model being created.
 */
package unzip.shartine.mobile.base;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Keeps the singleton and activity-retained components as given and passes them unchanged to every
 * view-model component that build creates.
 */
final class ViewModelCBuilder implements ViewModelComponentBuilder {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Starts null and must be set through savedStateHandle before build, or checkBuilderRequirement
   * in build throws.
   */
  private SavedStateHandle savedStateHandle;

  private ViewModelLifecycle viewModelLifecycle;

  ViewModelCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public App_HiltComponents$ViewModelC build() {
    // Both required values are checked before anything is constructed. The new component gets the
    // two parent components and the handle.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    return new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
  }
}
