/*
 * Declares the per-service component, a child of SingletonC, which holds bindings scoped to one
 * service instance.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@ServiceScoped
public abstract class App_HiltComponents$ServiceC implements ServiceComponent, GeneratedComponent {
}
