/*
 * Builds the activity-retained component under the singleton. The SavedStateHandleHolder is
 * required by the builder contract; the retained component itself keeps only its lifecycle.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private SavedStateHandleHolder savedStateHandleHolder;

  ActivityRetainedCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public App_HiltComponents$ActivityRetainedC build() {
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonCImpl);
  }
}
