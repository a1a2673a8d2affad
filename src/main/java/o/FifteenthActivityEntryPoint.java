/*
 * The activity component's injector of DocFileActivity (number 15 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.DocFileActivity_GeneratedInjector;

public interface FifteenthActivityEntryPoint extends DocFileActivity_GeneratedInjector {
}
