/*
 * Injector of CategoryActivity that the activity component implements.
 */
package unzip.shartine.mobile.feature.filemanage.category;

public interface CategoryActivity_GeneratedInjector {
  void injectCategoryActivity(CategoryActivity activity);
}
