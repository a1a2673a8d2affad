/*
 * View component that declares no fields and injects nothing into views.
 */
package unzip.shartine.mobile.base;

final class DaggerApp_HiltComponents_SingletonC$ViewCImpl extends App_HiltComponents$ViewC {
  public DaggerApp_HiltComponents_SingletonC$ViewCImpl() {}
}
