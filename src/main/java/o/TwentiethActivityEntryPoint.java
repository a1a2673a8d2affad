/*
 * The activity component's injector of BrowseSdcardActivity (number 20 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity_GeneratedInjector;

public interface TwentiethActivityEntryPoint extends BrowseSdcardActivity_GeneratedInjector {
}
