/*
 * Injector of App that the singleton component implements (through o.SecondSingletonEntryPoint);
 * Hilt_App casts the component to it in onCreate.
 */
package unzip.shartine.mobile.base;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
