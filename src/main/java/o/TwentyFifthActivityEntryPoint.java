/*
 * The activity component's injector of AboutActivity (number 25 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.about.AboutActivity_GeneratedInjector;

public interface TwentyFifthActivityEntryPoint extends AboutActivity_GeneratedInjector {
}
