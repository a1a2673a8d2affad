/*
 * The activity component's injector of VideoFileDisplayActivity (number 23 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity_GeneratedInjector;

public interface TwentyThirdActivityEntryPoint extends VideoFileDisplayActivity_GeneratedInjector {
}
