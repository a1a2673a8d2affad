/*
 * Service component that declares no fields and no inject methods.
 */
package unzip.shartine.mobile.base;

final class DaggerApp_HiltComponents_SingletonC$ServiceCImpl extends App_HiltComponents$ServiceC {
  public DaggerApp_HiltComponents_SingletonC$ServiceCImpl() {}
}
