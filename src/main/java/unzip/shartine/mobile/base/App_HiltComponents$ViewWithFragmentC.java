/*
 * Declares the component for views hosted inside a fragment, as a child of FragmentC, sharing the
 * view scope.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class App_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
}
