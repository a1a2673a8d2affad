/*
 * Holds one provider field for every application-wide binding and is the root that every other
 * component reads from. The constructor creates all providers up front, each tied to this
 * component and a numeric id. Each is a SwitchingProvider wrapped in DoubleCheck, except the three
 * worker factories, which are wrapped in SingleCheck. Lower
 * components read these fields directly and call the static create helpers, which build a new
 * navigator or launcher on each call from the current providers. injectApp wires the application
 * object itself: a worker factory keyed by worker class name, plus lazy handles for two bindings.
 */
package unzip.shartine.mobile.base;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Set;

import common.FileCatalogRepository;

import shared.AccountRepository;
import unzip.shartine.mobile.core.common.analytics.Analytics;
import shared.AppEvents;
import shared.AppWorkerFactory;
import shared.BatchResultSource;
import unzip.shartine.mobile.core.filescan.index.FileIndex;
import shared.FilterStore;
import shared.NetworkMonitor;
import shared.PreferenceStore;
import shared.ResultLauncher;

import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession;
import unzip.shartine.mobile.navigator.ArchiveNavigator;
import unzip.shartine.mobile.navigator.HomeNavigator;
import unzip.shartine.mobile.work.WorkScheduler;

public final class DaggerApp_HiltComponents_SingletonC$SingletonCImpl extends App_HiltComponents$SingletonC {
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;
  /**
   * Kept so that injection code elsewhere, such as CategoryActivity's, can take the application
   * context from it.
   */
  public final ApplicationContextModule applicationContextModule;
  /**
   * Each bindingProviderN field is created with id N. The named fields carry their own ids, for
   * example 11 for fileIndexProvider and 9 for resourceProviderProvider.
   */
  public final Provider bindingProvider1;
  public final Provider bindingProvider2;
  public final Provider bindingProvider5;
  public final Provider bindingProvider4;
  public final Provider bindingProvider3;
  public final Provider bindingProvider6;
  public final Provider analyticsProvider;
  public final Provider archiveWorkerProvider;
  public final Provider bindingProvider10;
  public final Provider bindingProvider12;
  public final Provider bindingProvider13;
  public final Provider bindingProvider15;
  public final Provider archiveStoreProvider;
  public final Provider bindingProvider14;
  public final Provider bindingProvider17;
  public final Provider fileIndexProvider;
  public final Provider resourceProviderProvider;
  public final Provider packWorkerProvider;
  public final Provider bindingProvider23;
  public final Provider bindingProvider26;
  public final Provider bindingProvider27;
  public final Provider preferenceStoreProvider;
  public final Provider appEventsProvider;
  public final Provider bindingProvider29;
  public final Provider bindingProvider30;
  public final Provider bindingProvider24;
  public final Provider bindingProvider31;
  public final Provider bindingProvider22;
  public final Provider bindingProvider21;
  public final Provider appConfigProvider;
  public final Provider bindingProvider33;
  public final Provider accountRepositoryProvider;
  public final Provider bindingProvider35;
  public final Provider bindingProvider36;
  public final Provider bindingProvider37;
  public final Provider bindingProvider38;
  public final Provider bindingProvider34;
  public final Provider archiveGateProvider;
  public final Provider slimWorkerProvider;
  public final Provider bindingProvider39;
  public final Provider workSchedulerProvider;
  public final Provider bindingProvider43;
  public final Provider bindingProvider44;
  public final Provider fileRepositoryProvider;
  public final Provider bindingProvider46;
  public final Provider bindingProvider45;
  public final Provider batchEngineProvider;
  public final Provider filterStoreProvider;
  public final Provider networkMonitorProvider;
  public final Provider privacySettingsProvider;
  public final Provider fileAccessProvider;
  public final Provider bindingProvider52;
  public final Provider fileOperationsProvider;
  public final Provider bindingProvider54;
  public final Provider bindingProvider53;
  public final Provider bindingProvider56;
  public final Provider bindingProvider55;
  public final Provider bindingProvider58;
  public final Provider bindingProvider57;

  /**
   * Providers are created in this fixed order, not in id order: bindingProvider5 comes before 4
   * and 3, and fileIndexProvider (11) comes after 17. Every field is final and must be set here
   * exactly once, so a new binding needs both a field and its line in this constructor.
   */
  public DaggerApp_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    bindingProvider1 = DoubleCheck.provider(new SwitchingProvider(this, 1));
    bindingProvider2 = DoubleCheck.provider(new SwitchingProvider(this, 2));
    bindingProvider5 = DoubleCheck.provider(new SwitchingProvider(this, 5));
    bindingProvider4 = DoubleCheck.provider(new SwitchingProvider(this, 4));
    bindingProvider3 = DoubleCheck.provider(new SwitchingProvider(this, 3));
    bindingProvider6 = DoubleCheck.provider(new SwitchingProvider(this, 6));
    analyticsProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
    // The three worker providers (ids 0, 8 and 18) are the only ones wrapped in
    // SingleCheck, and they are exactly the values injectApp puts into the worker map.
    archiveWorkerProvider = SingleCheck.provider(new SwitchingProvider(this, 0));
    bindingProvider10 = DoubleCheck.provider(new SwitchingProvider(this, 10));
    bindingProvider12 = DoubleCheck.provider(new SwitchingProvider(this, 12));
    bindingProvider13 = DoubleCheck.provider(new SwitchingProvider(this, 13));
    bindingProvider15 = DoubleCheck.provider(new SwitchingProvider(this, 15));
    archiveStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 16));
    bindingProvider14 = DoubleCheck.provider(new SwitchingProvider(this, 14));
    bindingProvider17 = DoubleCheck.provider(new SwitchingProvider(this, 17));
    fileIndexProvider = DoubleCheck.provider(new SwitchingProvider(this, 11));
    resourceProviderProvider = DoubleCheck.provider(new SwitchingProvider(this, 9));
    packWorkerProvider = SingleCheck.provider(new SwitchingProvider(this, 8));
    bindingProvider23 = DoubleCheck.provider(new SwitchingProvider(this, 23));
    bindingProvider26 = DoubleCheck.provider(new SwitchingProvider(this, 26));
    bindingProvider27 = DoubleCheck.provider(new SwitchingProvider(this, 27));
    preferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 25));
    appEventsProvider = DoubleCheck.provider(new SwitchingProvider(this, 28));
    bindingProvider29 = DoubleCheck.provider(new SwitchingProvider(this, 29));
    bindingProvider30 = DoubleCheck.provider(new SwitchingProvider(this, 30));
    bindingProvider24 = DoubleCheck.provider(new SwitchingProvider(this, 24));
    bindingProvider31 = DoubleCheck.provider(new SwitchingProvider(this, 31));
    bindingProvider22 = DoubleCheck.provider(new SwitchingProvider(this, 22));
    bindingProvider21 = DoubleCheck.provider(new SwitchingProvider(this, 21));
    appConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 32));
    bindingProvider33 = DoubleCheck.provider(new SwitchingProvider(this, 33));
    accountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 20));
    bindingProvider35 = DoubleCheck.provider(new SwitchingProvider(this, 35));
    bindingProvider36 = DoubleCheck.provider(new SwitchingProvider(this, 36));
    bindingProvider37 = DoubleCheck.provider(new SwitchingProvider(this, 37));
    bindingProvider38 = DoubleCheck.provider(new SwitchingProvider(this, 38));
    bindingProvider34 = DoubleCheck.provider(new SwitchingProvider(this, 34));
    archiveGateProvider = DoubleCheck.provider(new SwitchingProvider(this, 19));
    slimWorkerProvider = SingleCheck.provider(new SwitchingProvider(this, 18));
    bindingProvider39 = DoubleCheck.provider(new SwitchingProvider(this, 39));
    workSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 41));
    bindingProvider43 = DoubleCheck.provider(new SwitchingProvider(this, 43));
    bindingProvider44 = DoubleCheck.provider(new SwitchingProvider(this, 44));
    fileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 42));
    bindingProvider46 = DoubleCheck.provider(new SwitchingProvider(this, 46));
    bindingProvider45 = DoubleCheck.provider(new SwitchingProvider(this, 45));
    batchEngineProvider = DoubleCheck.provider(new SwitchingProvider(this, 40));
    filterStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 47));
    networkMonitorProvider = DoubleCheck.provider(new SwitchingProvider(this, 48));
    privacySettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 49));
    fileAccessProvider = DoubleCheck.provider(new SwitchingProvider(this, 50));
    bindingProvider52 = DoubleCheck.provider(new SwitchingProvider(this, 52));
    fileOperationsProvider = DoubleCheck.provider(new SwitchingProvider(this, 51));
    bindingProvider54 = DoubleCheck.provider(new SwitchingProvider(this, 54));
    bindingProvider53 = DoubleCheck.provider(new SwitchingProvider(this, 53));
    bindingProvider56 = DoubleCheck.provider(new SwitchingProvider(this, 56));
    bindingProvider55 = DoubleCheck.provider(new SwitchingProvider(this, 55));
    bindingProvider58 = DoubleCheck.provider(new SwitchingProvider(this, 58));
    bindingProvider57 = DoubleCheck.provider(new SwitchingProvider(this, 57));
  }

  /**
   * Builds a new ResultLauncher over a new BatchResultSource on every call. Activities and
   * fragments either use this helper or call the same two constructors inline.
   */
  public static ResultLauncher createResultLauncher(DaggerApp_HiltComponents_SingletonC$SingletonCImpl impl) {
    return new ResultLauncher(impl.batchResultSource());
  }

  /**
   * Returns a new HomeNavigator on every call. Its four dependencies are fetched from their
   * providers at that moment, in argument order.
   */
  public static HomeNavigator createHomeNavigator(DaggerApp_HiltComponents_SingletonC$SingletonCImpl impl) {
    return new HomeNavigator((FileCatalogRepository) impl.fileRepositoryProvider.get(), (AccountRepository) impl.accountRepositoryProvider.get(), (AppEvents) impl.appEventsProvider.get(),
        (WorkScheduler) impl.workSchedulerProvider.get());
  }

  /**
   * Returns a new ArchiveNavigator on every call. The work scheduler, preference store, file
   * repository and file index are read from their providers at call time.
   */
  public static ArchiveNavigator createArchiveNavigator(DaggerApp_HiltComponents_SingletonC$SingletonCImpl impl) {
    return new ArchiveNavigator((WorkScheduler) impl.workSchedulerProvider.get(), (PreferenceStore) impl.preferenceStoreProvider.get(),
        (FileCatalogRepository) impl.fileRepositoryProvider.get(), (FileIndex) impl.fileIndexProvider.get());
  }

  @Override
  public final AppEvents appEvents() {
    return (AppEvents) appEventsProvider.get();
  }

  @Override
  public final void injectApp(App app) {
    // Keys are fully qualified worker class names, and values are the worker providers themselves;
    // get() is not called here. ImmutableMap.of throws IllegalArgumentException if a key repeats.
    ImmutableMap map = ImmutableMap.of("unzip.shartine.mobile.work.ArchiveWorker", archiveWorkerProvider,
        "unzip.shartine.mobile.work.PackWorker", packWorkerProvider, "unzip.shartine.mobile.work.SlimWorker", slimWorkerProvider);
    app.workerFactory = new AppWorkerFactory(map);
    // Reuse an already double-checked provider as the lazy value, otherwise wrap it
    Provider preferenceStore = this.preferenceStoreProvider;
    app.preferenceStore = DoubleCheck.lazy(preferenceStore);
    Provider provider = bindingProvider39;
    // Follows the same rule as preferenceStore, applied to bindingProvider39.
    // DoubleCheck.lazy makes a null provider fail here rather than on first use.
    app.lazyBinding = DoubleCheck.lazy(provider);
  }

  @Override
  public final FileCatalogRepository fileRepository() {
    return (FileCatalogRepository) fileRepositoryProvider.get();
  }

  @Override
  public final Analytics analytics() {
    return (Analytics) analyticsProvider.get();
  }

  @Override
  public final FilterStore filterStore() {
    return (FilterStore) filterStoreProvider.get();
  }

  @Override
  public final NetworkMonitor networkMonitor() {
    return (NetworkMonitor) networkMonitorProvider.get();
  }

  /**
   * Builds a new BatchResultSource on every call, so each ResultLauncher gets its own source over
   * the BatchEngine that batchEngineProvider returns.
   */
  @Override
  public final BatchResultSource batchResultSource() {
    return new BatchResultSource((BatchExtractSession) batchEngineProvider.get());
  }

  @Override
  public final Set getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /**
   * Each call gives a new builder that passes this component on as the parent of the
   * activity-retained component.
   */
  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonCImpl);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    // The service builder gets no parent, which fits ServiceCImpl's empty constructor.
    return new ServiceCBuilder();
  }
}
