/*
 * The activity component's injector of FormatFolderActivity (number 12 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.imagetools.format.FormatFolderActivity_GeneratedInjector;

public interface TwelfthActivityEntryPoint extends FormatFolderActivity_GeneratedInjector {
}
