/*
 * The activity component's injector of ComboActivity (number 3 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.account.ComboActivity_GeneratedInjector;

public interface ThirdActivityEntryPoint extends ComboActivity_GeneratedInjector {
}
