/*
 * Declares the per-ViewModel component. HiltViewModelFactory uses its entry point to obtain the
 * ViewModel factories whenever a ViewModel is created.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewModelScoped
public abstract class App_HiltComponents$ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
