/*
 * The activity component's injector of LoginActivity (number 6 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.account.LoginActivity_GeneratedInjector;

public interface SixthActivityEntryPoint extends LoginActivity_GeneratedInjector {
}
