/*
 * The activity component's injector of CategoryActivity (number 32 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.category.CategoryActivity_GeneratedInjector;

public interface ThirtySecondActivityEntryPoint extends CategoryActivity_GeneratedInjector {
}
