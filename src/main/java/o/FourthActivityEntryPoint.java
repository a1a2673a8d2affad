/*
 * The activity component's injector of PackModeActivity (number 4 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.pack.PackModeActivity_GeneratedInjector;

public interface FourthActivityEntryPoint extends PackModeActivity_GeneratedInjector {
}
