/*
 * The activity component's injector of PhotoFileDisplayActivity (number 24 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity_GeneratedInjector;

public interface TwentyFourthActivityEntryPoint extends PhotoFileDisplayActivity_GeneratedInjector {
}
