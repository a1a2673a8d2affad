/*
 * The activity component's injector of SlimFlowActivity (number 27 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.home.slim.SlimFlowActivity_GeneratedInjector;

public interface TwentySeventhActivityEntryPoint extends SlimFlowActivity_GeneratedInjector {
}
