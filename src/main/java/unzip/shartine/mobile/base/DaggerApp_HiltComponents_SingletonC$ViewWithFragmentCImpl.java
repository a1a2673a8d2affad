/*
 * Component for views inside fragments; it declares no fields and no inject methods.
 */
package unzip.shartine.mobile.base;

final class DaggerApp_HiltComponents_SingletonC$ViewWithFragmentCImpl extends App_HiltComponents$ViewWithFragmentC {
  public DaggerApp_HiltComponents_SingletonC$ViewWithFragmentCImpl() {}
}
