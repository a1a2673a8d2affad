/*
 * Builds the component of one view; the component holds no bindings of its own.
 */
package unzip.shartine.mobile.base;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
  private View view;

  ViewWithFragmentCBuilder() {
  }

  @Override
  public ViewWithFragmentCBuilder view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public App_HiltComponents$ViewWithFragmentC build() {
    Preconditions.checkBuilderRequirement(view, View.class);
    return new DaggerApp_HiltComponents_SingletonC$ViewWithFragmentCImpl();
  }
}
