/*
 * The activity component's injector of ExternalReceiveActivity (number 22 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.external.ExternalReceiveActivity_GeneratedInjector;

public interface TwentySecondActivityEntryPoint extends ExternalReceiveActivity_GeneratedInjector {
}
