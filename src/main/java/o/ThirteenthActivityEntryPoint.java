/*
 * The activity component's injector of SplashScreenActivity (number 13 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.splash.SplashScreenActivity_GeneratedInjector;

public interface ThirteenthActivityEntryPoint extends SplashScreenActivity_GeneratedInjector {
}
