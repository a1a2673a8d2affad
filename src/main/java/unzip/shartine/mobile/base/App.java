/*
 * The Application of both code trees. Hilt_App builds the singleton component and injects the
 * fields below; onCreate then runs the base/startup initializers in their dependency order (Timber
 * first, which the others depend on). WorkManager is initialised on demand with the injected
 * worker factory, since the manifest declares no default initializer. The older screens reach the
 * application through App.instance / App.getInstance(), and its utilities through Utils.getApp().
 */
package unzip.shartine.mobile.base;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkerFactory;

import com.blankj.utilcode.util.Utils;

import dagger.Lazy;
import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

import shared.PreferenceStore;

import unzip.shartine.mobile.core.data.internal.AppConfigRepository;

import unzip.shartine.mobile.base.startup.AntiDebugInitializer;
import unzip.shartine.mobile.base.startup.MmkvInitializer;
import unzip.shartine.mobile.base.startup.TimberInitializer;
import unzip.shartine.mobile.base.startup.UmengPreInitializer;

@HiltAndroidApp
public class App extends Hilt_App implements Configuration.Provider {
  public static App instance;

  @Inject
  public WorkerFactory workerFactory;

  @Inject
  public Lazy<PreferenceStore> preferenceStore;

  @Inject
  public Lazy<AppConfigRepository> lazyBinding;

  public static App getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    instance = this;
    super.onCreate();
    Utils.init(this);
    new TimberInitializer().create(this);
    new MmkvInitializer().create(this);
    new UmengPreInitializer().create(this);
    new AntiDebugInitializer().create(this);
  }

  @NonNull
  @Override
  public Configuration getWorkManagerConfiguration() {
    return new Configuration.Builder().setWorkerFactory(workerFactory).build();
  }
}
