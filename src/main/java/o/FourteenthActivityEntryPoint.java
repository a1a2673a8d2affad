/*
 * The activity component's injector of LocalFolderActivity (number 14 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity_GeneratedInjector;

public interface FourteenthActivityEntryPoint extends LocalFolderActivity_GeneratedInjector {
}
