/*
 * Declares the component for views attached directly to an activity, as a child of ActivityC.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class App_HiltComponents$ViewC implements ViewComponent, GeneratedComponent {
}
