/*
 * Base activity that wires VideoFileActivity into the activity component, in the form Hilt's Gradle plugin
 * generates: a context-available listener injects once through VideoFileActivity_GeneratedInjector, the
 * SavedStateHandleHolder is attached in onCreate and cleared in onDestroy, and the default
 * ViewModel factory is wrapped so Hilt view models can be created.
 */
package unzip.shartine.mobile.feature.filemanage;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Every concrete subclass must be a VideoFileActivity, because inject() casts this to that type
 * without a check before calling the injector.
 */
public abstract class Hilt_VideoFileActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() hands other threads a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Set on the first inject() call so that any later context-available callback does not inject a
   * second time.
   */
  private boolean injected = false;

  public Hilt_VideoFileActivity() {
    super();
    // The listener is registered in the constructor because ComponentActivity fires
    // context-available listeners from its own onCreate, so fields are injected before the
    // subclass code that follows super.onCreate runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check avoids taking the lock once the manager exists. The second check, inside the
    // lock, keeps two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Every view model lookup through the default factory passes through this wrapper, which lets
    // the component build the Hilt view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a second callback skips injection even if
      // this call fails partway.
      injected = true;
      ((VideoFileActivity_GeneratedInjector) generatedComponent()).injectVideoFileActivity(UnsafeCasts.<VideoFileActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application is a generated component manager. Otherwise
    // the field stays null and onDestroy skips the clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so it is given the activity's default extras
      // for building SavedStateHandles.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This field is still null when onCreate found an application that is not a component manager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
