/*
 * Injector of PackPickActivity that the activity component implements.
 */
package unzip.shartine.mobile.feature.filemanage.packpick;

public interface PackPickActivity_GeneratedInjector {
  void injectPackPickActivity(PackPickActivity activity);
}
