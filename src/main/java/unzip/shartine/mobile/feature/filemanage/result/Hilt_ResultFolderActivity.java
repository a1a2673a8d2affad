/*
 * Base activity that wires ResultFolderActivity into the activity component, in the form Hilt
 * generates: a context-available listener injects once through SixteenthActivityEntryPoint,
 * onCreate attaches the SavedStateHandleHolder and onDestroy clears it, and the default ViewModel
 * factory is wrapped so that Hilt ViewModels can be created.
 */
package unzip.shartine.mobile.feature.filemanage.result;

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

import o.SixteenthActivityEntryPoint;

/**
 * Abstract base that ResultFolderActivity extends; inject casts this to that subclass.
 */
public abstract class Hilt_ResultFolderActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread that skips the lock still sees a completely constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Marked true before the injector runs, so later calls to inject skip it.
   */
  private boolean injected = false;

  public Hilt_ResultFolderActivity() {
    super();
    // Runs once the activity has a context, early in ComponentActivity's onCreate, so injected
    // fields exist before subclass code that follows super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The lock is taken only on the first call; the inner check keeps a racing thread from
    // creating a second manager.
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
    // Wrapping the super factory lets ResultFolderViewModel be created with its injected FileIndex
    // and SavedStateHandle.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SixteenthActivityEntryPoint) generatedComponent()).injectResultFolderActivity(UnsafeCasts.<ResultFolderActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without an application component the holder is left null, which onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the default creation extras so that ViewModel SavedStateHandles
      // can be built from them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is cleared after super.onDestroy; it is null when onCreate skipped it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
