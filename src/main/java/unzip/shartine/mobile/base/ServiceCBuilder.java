/*
 * Builds the component of one service; the component holds no bindings of its own.
 */
package unzip.shartine.mobile.base;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

final class ServiceCBuilder implements ServiceComponentBuilder {
  private Service service;

  ServiceCBuilder() {
  }

  @Override
  public ServiceCBuilder service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public App_HiltComponents$ServiceC build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new DaggerApp_HiltComponents_SingletonC$ServiceCImpl();
  }
}
