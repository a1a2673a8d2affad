/*
 * The activity component's injector of PackTaskActivity (number 28 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.pack.PackTaskActivity_GeneratedInjector;

public interface TwentyEighthActivityEntryPoint extends PackTaskActivity_GeneratedInjector {
}
