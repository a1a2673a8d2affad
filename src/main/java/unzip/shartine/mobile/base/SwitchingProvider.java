/*
 * Builds the singleton component's bindings by id, the way Dagger's fast-init mode does: each
 * provider field of SingletonCImpl is a SwitchingProvider with its id, wrapped in DoubleCheck (or
 * SingleCheck for the three worker factories), and get() builds that binding from the other
 * providers. Ids no binding uses stay unbuilt and fail as Dagger's do.
 */
package unzip.shartine.mobile.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import common.FileCacheCleaner;
import common.FileCatalogRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import shared.AccountRepository;
import shared.AppConfig;
import shared.AppEvents;
import shared.ArchiveGate;
import shared.ArchiveStore;
import shared.FileImporter;
import shared.FilterStore;
import shared.FlagStore;
import shared.IoDispatcherModule;
import shared.NetworkMonitor;
import shared.PreferenceStore;
import shared.PrivacySettings;
import shared.ResourceProvider;

import unzip.shartine.mobile.core.archive.ArchiveExecutor;
import unzip.shartine.mobile.core.archive.PackExecutor;
import unzip.shartine.mobile.core.archive.listing.ArchiveLister;
import unzip.shartine.mobile.core.common.analytics.Analytics;
import unzip.shartine.mobile.core.data.internal.AppConfigRepositoryImpl;
import unzip.shartine.mobile.core.data.internal.AppInfo;
import unzip.shartine.mobile.core.data.internal.ArchiveHistoryRepository;
import unzip.shartine.mobile.core.data.internal.ArchiveHistoryRepositoryImpl;
import unzip.shartine.mobile.core.data.internal.TaskRecordRepository;
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl;
import unzip.shartine.mobile.core.data.internal.TokenStore;
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl;
import unzip.shartine.mobile.core.data.internal.VipRepositoryImpl;
import unzip.shartine.mobile.core.database.AppDatabase;
import unzip.shartine.mobile.core.database.BatchExtractDao;
import unzip.shartine.mobile.core.database.DatabaseModule;
import unzip.shartine.mobile.core.database.FileRecordDao;
import unzip.shartine.mobile.core.database.TaskRecordDao;
import unzip.shartine.mobile.core.database.UnzipHistoryDao;
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase;
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase;
import unzip.shartine.mobile.core.domain.internal.ArchiveGateImpl;
import unzip.shartine.mobile.core.filescan.index.FileIndex;
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl;
import unzip.shartine.mobile.core.fileops.FileOperations;
import unzip.shartine.mobile.core.network.NetworkModule;
import unzip.shartine.mobile.core.network.api.AppConfigApi;
import unzip.shartine.mobile.core.network.api.AuthApi;
import unzip.shartine.mobile.core.network.api.OrderApi;
import unzip.shartine.mobile.core.network.api.QuotaApi;
import unzip.shartine.mobile.core.network.api.VipApi;
import unzip.shartine.mobile.core.notify.Notifier;
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession;
import unzip.shartine.mobile.fileaccess.AppFileAccessGateway;
import unzip.shartine.mobile.work.ArchiveWorker;
import unzip.shartine.mobile.work.PackWorker;
import unzip.shartine.mobile.work.SlimWorker;
import unzip.shartine.mobile.work.WorkScheduler;

/**
 * The cast to T in get() is unchecked. If a provider is given an id whose case builds another
 * type, nothing fails here; the error appears as a ClassCastException where the caller uses the
 * value.
 */
final class SwitchingProvider<T> implements Provider<T> {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * get() keeps no cache. Every call runs the chosen case again and builds a new object, so a
   * single shared instance depends entirely on the wrapper around this provider.
   */
  private final int id;

  SwitchingProvider(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.id = id;
  }

  /**
   * Returns the context held by the singleton's ApplicationContextModule. It is fetched anew in
   * each case that needs it instead of being stored in a field.
   */
  private Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // The local alias is what the worker factories below capture. Dependencies are fetched through
    // their provider fields only when needed, so building one binding can run the cases of every
    // binding it reads.
    final DaggerApp_HiltComponents_SingletonC$SingletonCImpl s = singletonCImpl;
    switch (id) {
      // Returns a factory, not a worker. Each create() call builds a new ArchiveWorker and only
      // then fetches the executor, lister, history repository, scheduler and analytics, so
      // building the factory builds none of them.
      case 0: // ArchiveWorker's assisted factory
        return (T) new WorkerAssistedFactory<ArchiveWorker>() {
          @Override
          public ArchiveWorker create(Context appContext, WorkerParameters params) {
            return new ArchiveWorker(appContext, params, (ArchiveExecutor) s.bindingProvider1.get(), (ArchiveLister) s.bindingProvider2.get(),
                (ArchiveHistoryRepository) s.bindingProvider3.get(), (WorkScheduler) s.workSchedulerProvider.get(), (Analytics) s.analyticsProvider.get());
          }
        };
      // The executors and the lister take the IO dispatcher straight from IoDispatcherModule
      // rather than through a provider field.
      case 1:
        return (T) new ArchiveExecutor(IoDispatcherModule.ioDispatcher());
      case 2:
        return (T) new ArchiveLister(IoDispatcherModule.ioDispatcher());
      case 3:
        return (T) new ArchiveHistoryRepositoryImpl((UnzipHistoryDao) s.bindingProvider4.get());
      case 4:
        return (T) DatabaseModule.INSTANCE.provideUnzipHistoryDao((AppDatabase) s.bindingProvider5.get());
      // The database needs only the context. The DAO cases 4, 12, 13 and 46 all read it through
      // bindingProvider5, so they share whatever instance that field returns.
      case 5:
        return (T) DatabaseModule.INSTANCE.provideDatabase(context());
      case 6:
        return (T) new Notifier(context());
      case 7:
        return (T) new Analytics();
      // Follows the same pattern as the ArchiveWorker factory. The pack executor, notifier,
      // analytics and task record repository are looked up per create(), not when the factory is
      // built.
      case 8: // PackWorker's factory
        return (T) new WorkerAssistedFactory<PackWorker>() {
          @Override
          public PackWorker create(Context appContext, WorkerParameters params) {
            return new PackWorker(appContext, params, (PackExecutor) s.bindingProvider10.get(), (Notifier) s.bindingProvider6.get(),
                (Analytics) s.analyticsProvider.get(), (TaskRecordRepository) s.bindingProvider14.get());
          }
        };
      case 9:
        return (T) new ResourceProvider(context());
      case 10:
        return (T) new PackExecutor(IoDispatcherModule.ioDispatcher());
      case 11:
        // The file index is built from the file record DAO and the cache cleaner. Cases 14, 50 and
        // 51 read it back through fileIndexProvider.
        return (T) new FileIndex((FileRecordDao) s.bindingProvider13.get(), (FileCacheCleaner) s.bindingProvider17.get());
      case 12:
        return (T) DatabaseModule.INSTANCE.provideTaskRecordDao((AppDatabase) s.bindingProvider5.get());
      case 13:
        return (T) DatabaseModule.INSTANCE.provideFileRecordDao((AppDatabase) s.bindingProvider5.get());
      // The task record repository combines the task DAO, the file index and the preferences from
      // bindingProvider15. So the first task record access can also open the database and build
      // the file index.
      case 14:
        return (T) new TaskRecordRepositoryImpl((TaskRecordDao) s.bindingProvider12.get(), (FileIndex) s.fileIndexProvider.get(),
            (SharedPreferences) s.bindingProvider15.get());
      case 15:
        // A private preferences file named task_records. getSharedPreferences returns the same
        // object for the same name within one process.
        return (T) context().getSharedPreferences("task_records", Context.MODE_PRIVATE);
      case 16:
        return (T) new ArchiveStore(context());
      case 17:
        return (T) new FileCacheCleaner(context());
      // Unlike the other two factories, SlimWorker also receives the archive gate and its own IO
      // dispatcher, besides the notifier, task records and analytics.
      case 18: // SlimWorker's factory
        return (T) new WorkerAssistedFactory<SlimWorker>() {
          @Override
          public SlimWorker create(Context appContext, WorkerParameters params) {
            return new SlimWorker(appContext, params, (Notifier) s.bindingProvider6.get(), (TaskRecordRepository) s.bindingProvider14.get(),
                (Analytics) s.analyticsProvider.get(), (ArchiveGate) s.archiveGateProvider.get(), IoDispatcherModule.ioDispatcher());
          }
        };
      // Reading the quota API pulls in Retrofit through bindingProvider22. Retrofit in turn needs
      // the base URL and the OkHttp client, and the client is built on the token store, so the
      // first gate built can create that whole network chain.
      case 19:
        return (T) new ArchiveGateImpl((QuotaApi) s.bindingProvider34.get(), (AccountRepository) s.accountRepositoryProvider.get(),
            (FileImporter) s.bindingProvider29.get(), (AppInfo) s.bindingProvider30.get());
      case 20:
        return (T) new UserRepositoryImpl((AuthApi) s.bindingProvider21.get(), (FileImporter) s.bindingProvider29.get(),
            (TokenStore) s.bindingProvider23.get(), (AppInfo) s.bindingProvider30.get());
      case 21:
        return (T) NetworkModule.INSTANCE.authApi((Retrofit) s.bindingProvider22.get());
      // The API cases 21, 27, 34, 35 and 36 all read Retrofit through bindingProvider22, so they
      // share one base URL and one client as far as that field returns one instance.
      case 22:
        return (T) NetworkModule.INSTANCE.retrofit((String) s.bindingProvider24.get(), (OkHttpClient) s.bindingProvider31.get());
      // The token store takes no arguments. The HTTP client in case 31 and UserRepositoryImpl in
      // case 20 both read it through bindingProvider23.
      case 23:
        return (T) new TokenStore();
      case 24: // the server's base URL, a setting
        return (T) NetworkModule.INSTANCE.baseUrl(context());
      // Built with no arguments to match PreferenceStore's empty constructor. Its values are read
      // from MMKV at call time, not at construction.
      case 25:
        return (T) new PreferenceStore();
      case 26:
        return (T) new FlagStore(context());
      case 27:
        return (T) NetworkModule.INSTANCE.appConfigApi((Retrofit) s.bindingProvider22.get());
      case 28:
        return (T) new AppEvents();
      case 29:
        return (T) new FileImporter(context());
      case 30:
        return (T) new AppInfo(context());
      case 31:
        return (T) NetworkModule.INSTANCE.okHttpClient((TokenStore) s.bindingProvider23.get());
      // AppConfig and the config repository in case 39 both read the flag store through
      // bindingProvider26.
      case 32:
        return (T) new AppConfig((FlagStore) s.bindingProvider26.get());
      case 33:
        return (T) new ConfirmVipOrderUseCase((OrderApi) s.bindingProvider35.get(), (AccountRepository) s.accountRepositoryProvider.get());
      case 34:
        return (T) NetworkModule.INSTANCE.quotaApi((Retrofit) s.bindingProvider22.get());
      case 35:
        return (T) NetworkModule.INSTANCE.orderApi((Retrofit) s.bindingProvider22.get());
      case 36:
        return (T) NetworkModule.INSTANCE.vipApi((Retrofit) s.bindingProvider22.get());
      case 37:
        return (T) new VipRepositoryImpl((VipApi) s.bindingProvider36.get());
      case 38:
        return (T) new PlaceVipOrderUseCase((OrderApi) s.bindingProvider35.get());
      case 39: // held lazily by App
        return (T) new AppConfigRepositoryImpl((AppConfigApi) s.bindingProvider27.get(), (FlagStore) s.bindingProvider26.get());
      // The batch session reads its DAO through bindingProvider46, which case 46 builds from the
      // shared database.
      case 40: // the graph's batch engine
        return (T) new BatchExtractSession(context(), (BatchExtractDao) s.bindingProvider46.get(), (WorkScheduler) s.workSchedulerProvider.get(),
            (ArchiveGate) s.archiveGateProvider.get());
      case 41:
        return (T) new WorkScheduler(context());
      case 42:
        return (T) new FileCatalogRepositoryImpl(context());
      case 46:
        return (T) DatabaseModule.INSTANCE.provideBatchExtractDao((AppDatabase) s.bindingProvider5.get());
      case 47:
        return (T) new FilterStore();
      case 48:
        return (T) new NetworkMonitor(context());
      // PrivacySettings opens its own preferences file, named privacy_settings, from the context
      // given here.
      case 49:
        return (T) new PrivacySettings(context());
      case 50:
        // bindingProvider14 is read here as TaskRecordRepositoryImpl but as TaskRecordRepository
        // in the worker factories. Whatever that field returns must therefore be the concrete
        // class for this cast to hold.
        return (T) new AppFileAccessGateway(context(), (FileIndex) s.fileIndexProvider.get(), (TaskRecordRepositoryImpl) s.bindingProvider14.get());
      // File operations share the file index and the cache cleaner with the other cases that read
      // those fields, and also use the file catalogue repository.
      case 51:
        return (T) new FileOperations((FileIndex) s.fileIndexProvider.get(), (FileCatalogRepository) s.fileRepositoryProvider.get(),
            (FileCacheCleaner) s.bindingProvider17.get());
      // An id without a case throws AssertionError carrying that id. This happens on the first
      // get() of such a provider, not when it is created.
      default:
        throw new AssertionError(id);
    }
  }
}
