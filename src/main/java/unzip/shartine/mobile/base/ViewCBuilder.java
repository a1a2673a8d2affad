/*
 * Builds the component of one view; the component holds no bindings of its own.
 */
package unzip.shartine.mobile.base;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

final class ViewCBuilder implements ViewComponentBuilder {
  private View view;

  ViewCBuilder() {
  }

  @Override
  public ViewCBuilder view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public App_HiltComponents$ViewC build() {
    Preconditions.checkBuilderRequirement(view, View.class);
    return new DaggerApp_HiltComponents_SingletonC$ViewCImpl();
  }
}
