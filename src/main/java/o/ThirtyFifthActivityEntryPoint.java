/*
 * The activity component's injector of AppFilesActivity (number 35 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesActivity_GeneratedInjector;

public interface ThirtyFifthActivityEntryPoint extends AppFilesActivity_GeneratedInjector {
}
