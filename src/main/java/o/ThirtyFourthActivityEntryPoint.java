/*
 * The activity component's injector of AppSetActivity (number 34 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.settings.AppSetActivity_GeneratedInjector;

public interface ThirtyFourthActivityEntryPoint extends AppSetActivity_GeneratedInjector {
}
