/*
 * The singleton component's second entry point: App's injector, which Hilt_App calls.
 */
package o;

import unzip.shartine.mobile.base.App_GeneratedInjector;

public interface SecondSingletonEntryPoint extends App_GeneratedInjector {
}
