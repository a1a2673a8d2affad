/*
 * Reaches the analytics logger from code Hilt doesn't inject (EntryPointAccessors.fromApplication);
 * the singleton component implements it through FourthSingletonEntryPoint.
 */
package o;

import unzip.shartine.mobile.core.common.analytics.Analytics;

public interface AnalyticsEntryPoint {
  Analytics analytics();
}
