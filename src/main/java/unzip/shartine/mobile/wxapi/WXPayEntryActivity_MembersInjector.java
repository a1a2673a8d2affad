/*
 * Fills WXPayEntryActivity's injected field. injectMembers asks the AppEvents provider for an
 * instance and stores it in instance.appEvents through injectAppEvents. The provider itself is
 * kept rather than a value, so each injection gets whatever the provider returns at that moment,
 * according to its scope.
 */
package unzip.shartine.mobile.wxapi;

import dagger.MembersInjector;

import javax.inject.Provider;

import shared.AppEvents;

public final class WXPayEntryActivity_MembersInjector implements MembersInjector<WXPayEntryActivity> {
  private final Provider<AppEvents> appEventsProvider;

  public WXPayEntryActivity_MembersInjector(Provider<AppEvents> appEventsProvider) {
    this.appEventsProvider = appEventsProvider;
  }

  public static MembersInjector<WXPayEntryActivity> create(Provider<AppEvents> appEventsProvider) {
    return new WXPayEntryActivity_MembersInjector(appEventsProvider);
  }

  @Override
  public void injectMembers(WXPayEntryActivity instance) {
    injectAppEvents(instance, appEventsProvider.get());
  }

  /**
   * Writes the field directly, so appEvents must not be private in WXPayEntryActivity.
   */
  public static void injectAppEvents(WXPayEntryActivity instance, AppEvents appEvents) {
    instance.appEvents = appEvents;
  }
}
