/*
 * Reaches the app-wide event hub from code Hilt doesn't inject (EntryPointAccessors.fromApplication);
 * the singleton component implements it through FirstSingletonEntryPoint.
 */
package o;

import shared.AppEvents;

public interface AppEventsEntryPoint {
  AppEvents appEvents();
}
