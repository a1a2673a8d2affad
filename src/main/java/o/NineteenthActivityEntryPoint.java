/*
 * The activity component's injector of ExternalImportActivity (number 19 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.ExternalImportActivity_GeneratedInjector;

public interface NineteenthActivityEntryPoint extends ExternalImportActivity_GeneratedInjector {
}
