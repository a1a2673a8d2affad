/*
 * Holds one provider field for every application-wide binding and is the root that every other
 * component reads from. The constructor creates all providers up front, each tied to this
 * component and a numeric id. Most go through ProviderFactory.cached; a few go through
 * DoubleCheckedProvider or SingleCheckedProvider wrapped around a SwitchingProvider. Lower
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

import java.util.Objects;
import java.util.Set;

import shared.AccountRepository;
import shared.Analytics;
import shared.AppEvents;
import shared.AppWorkerFactory;
import shared.BatchResultSource;
import shared.DoubleCheckedProvider;
import shared.FileIndex;
import shared.FileRepository;
import shared.FilterStore;
import shared.InstanceProvider;
import shared.NetworkMonitor;
import shared.PreferenceStore;
import shared.ProviderFactory;
import shared.ResultLauncher;
import shared.SingleCheckedProvider;

import unzip.shartine.mobile.feature.archive.batch.BatchEngine;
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
  public final InstanceProvider bindingProvider1;
  public final InstanceProvider bindingProvider2;
  public final InstanceProvider bindingProvider5;
  public final InstanceProvider bindingProvider4;
  public final InstanceProvider bindingProvider3;
  public final InstanceProvider bindingProvider6;
  public final InstanceProvider analyticsProvider;
  public final InstanceProvider archiveWorkerProvider;
  public final InstanceProvider bindingProvider10;
  public final InstanceProvider bindingProvider12;
  public final InstanceProvider bindingProvider13;
  public final InstanceProvider bindingProvider15;
  public final InstanceProvider archiveStoreProvider;
  public final InstanceProvider bindingProvider14;
  public final InstanceProvider bindingProvider17;
  public final InstanceProvider fileIndexProvider;
  public final InstanceProvider resourceProviderProvider;
  public final InstanceProvider packWorkerProvider;
  public final InstanceProvider bindingProvider23;
  public final InstanceProvider bindingProvider26;
  public final InstanceProvider bindingProvider27;
  public final InstanceProvider preferenceStoreProvider;
  public final InstanceProvider appEventsProvider;
  public final InstanceProvider bindingProvider29;
  public final InstanceProvider bindingProvider30;
  public final InstanceProvider bindingProvider24;
  public final InstanceProvider bindingProvider31;
  public final InstanceProvider bindingProvider22;
  public final InstanceProvider bindingProvider21;
  public final InstanceProvider appConfigProvider;
  public final InstanceProvider bindingProvider33;
  public final InstanceProvider accountRepositoryProvider;
  public final InstanceProvider bindingProvider35;
  public final InstanceProvider bindingProvider36;
  public final InstanceProvider bindingProvider37;
  public final InstanceProvider bindingProvider38;
  public final InstanceProvider bindingProvider34;
  public final InstanceProvider archiveGateProvider;
  public final InstanceProvider slimWorkerProvider;
  public final InstanceProvider bindingProvider39;
  public final InstanceProvider workSchedulerProvider;
  public final InstanceProvider bindingProvider43;
  public final InstanceProvider bindingProvider44;
  public final InstanceProvider fileRepositoryProvider;
  public final InstanceProvider bindingProvider46;
  public final InstanceProvider bindingProvider45;
  public final InstanceProvider batchEngineProvider;
  public final InstanceProvider filterStoreProvider;
  public final InstanceProvider networkMonitorProvider;
  public final InstanceProvider privacySettingsProvider;
  public final InstanceProvider fileAccessProvider;
  public final InstanceProvider bindingProvider52;
  public final InstanceProvider fileOperationsProvider;
  public final InstanceProvider bindingProvider54;
  public final InstanceProvider bindingProvider53;
  public final InstanceProvider bindingProvider56;
  public final InstanceProvider bindingProvider55;
  public final InstanceProvider bindingProvider58;
  public final InstanceProvider bindingProvider57;

  /**
   * Providers are created in this fixed order, not in id order: bindingProvider5 comes before 4
   * and 3, and fileIndexProvider (11) comes after 17. Every field is final and must be set here
   * exactly once, so a new binding needs both a field and its line in this constructor.
   */
  public DaggerApp_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    bindingProvider1 = ProviderFactory.cached(this, 1);
    bindingProvider2 = ProviderFactory.cached(this, 2);
    bindingProvider5 = ProviderFactory.cached(this, 5);
    bindingProvider4 = ProviderFactory.cached(this, 4);
    bindingProvider3 = ProviderFactory.cached(this, 3);
    bindingProvider6 = ProviderFactory.cached(this, 6);
    analyticsProvider = ProviderFactory.cached(this, 7);
    // The three worker providers (ids 0, 8 and 18) are the only ones wrapped in
    // SingleCheckedProvider, and they are exactly the values injectApp puts into the worker map.
    archiveWorkerProvider = SingleCheckedProvider.wrap(new SwitchingProvider(this, 0));
    bindingProvider10 = ProviderFactory.cached(this, 10);
    bindingProvider12 = ProviderFactory.cached(this, 12);
    bindingProvider13 = ProviderFactory.cached(this, 13);
    bindingProvider15 = ProviderFactory.cached(this, 15);
    archiveStoreProvider = ProviderFactory.cached(this, 16);
    bindingProvider14 = ProviderFactory.cached(this, 14);
    bindingProvider17 = ProviderFactory.cached(this, 17);
    fileIndexProvider = ProviderFactory.cached(this, 11);
    resourceProviderProvider = ProviderFactory.cached(this, 9);
    packWorkerProvider = SingleCheckedProvider.wrap(new SwitchingProvider(this, 8));
    bindingProvider23 = ProviderFactory.cached(this, 23);
    bindingProvider26 = ProviderFactory.cached(this, 26);
    bindingProvider27 = ProviderFactory.cached(this, 27);
    preferenceStoreProvider = ProviderFactory.cached(this, 25);
    appEventsProvider = ProviderFactory.cached(this, 28);
    bindingProvider29 = DoubleCheckedProvider.wrap(new SwitchingProvider(this, 29));
    bindingProvider30 = ProviderFactory.cached(this, 30);
    bindingProvider24 = ProviderFactory.cached(this, 24);
    bindingProvider31 = ProviderFactory.cached(this, 31);
    bindingProvider22 = ProviderFactory.cached(this, 22);
    bindingProvider21 = ProviderFactory.cached(this, 21);
    appConfigProvider = DoubleCheckedProvider.wrap(new SwitchingProvider(this, 32));
    bindingProvider33 = ProviderFactory.cached(this, 33);
    accountRepositoryProvider = ProviderFactory.cached(this, 20);
    bindingProvider35 = ProviderFactory.cached(this, 35);
    bindingProvider36 = DoubleCheckedProvider.wrap(new SwitchingProvider(this, 36));
    bindingProvider37 = DoubleCheckedProvider.wrap(new SwitchingProvider(this, 37));
    bindingProvider38 = DoubleCheckedProvider.wrap(new SwitchingProvider(this, 38));
    bindingProvider34 = ProviderFactory.cached(this, 34);
    archiveGateProvider = DoubleCheckedProvider.wrap(new SwitchingProvider(this, 19));
    slimWorkerProvider = SingleCheckedProvider.wrap(new SwitchingProvider(this, 18));
    bindingProvider39 = ProviderFactory.cached(this, 39);
    workSchedulerProvider = ProviderFactory.cached(this, 41);
    bindingProvider43 = ProviderFactory.cached(this, 43);
    bindingProvider44 = ProviderFactory.cached(this, 44);
    fileRepositoryProvider = ProviderFactory.cached(this, 42);
    bindingProvider46 = ProviderFactory.cached(this, 46);
    bindingProvider45 = ProviderFactory.cached(this, 45);
    batchEngineProvider = ProviderFactory.cached(this, 40);
    filterStoreProvider = ProviderFactory.cached(this, 47);
    networkMonitorProvider = DoubleCheckedProvider.wrap(new SwitchingProvider(this, 48));
    privacySettingsProvider = ProviderFactory.cached(this, 49);
    fileAccessProvider = ProviderFactory.cached(this, 50);
    bindingProvider52 = ProviderFactory.cached(this, 52);
    fileOperationsProvider = ProviderFactory.cached(this, 51);
    bindingProvider54 = ProviderFactory.cached(this, 54);
    bindingProvider53 = ProviderFactory.cached(this, 53);
    bindingProvider56 = ProviderFactory.cached(this, 56);
    bindingProvider55 = ProviderFactory.cached(this, 55);
    bindingProvider58 = ProviderFactory.cached(this, 58);
    bindingProvider57 = ProviderFactory.cached(this, 57);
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
    return new HomeNavigator((FileRepository) impl.fileRepositoryProvider.get(), (AccountRepository) impl.accountRepositoryProvider.get(), (AppEvents) impl.appEventsProvider.get(),
        (WorkScheduler) impl.workSchedulerProvider.get());
  }

  /**
   * Returns a new ArchiveNavigator on every call. The work scheduler, preference store, file
   * repository and file index are read from their providers at call time.
   */
  public static ArchiveNavigator createArchiveNavigator(DaggerApp_HiltComponents_SingletonC$SingletonCImpl impl) {
    return new ArchiveNavigator((WorkScheduler) impl.workSchedulerProvider.get(), (PreferenceStore) impl.preferenceStoreProvider.get(),
        (FileRepository) impl.fileRepositoryProvider.get(), (FileIndex) impl.fileIndexProvider.get());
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
    InstanceProvider preferenceStore = this.preferenceStoreProvider;
    app.preferenceStore = preferenceStore instanceof DoubleCheckedProvider ? (DoubleCheckedProvider) preferenceStore : new DoubleCheckedProvider(Objects.requireNonNull(preferenceStore));
    InstanceProvider provider = bindingProvider39;
    // Follows the same rule as preferenceStore, applied to bindingProvider39.
    // Objects.requireNonNull makes a null provider fail here rather than on first use.
    app.lazyBinding = provider instanceof DoubleCheckedProvider ? (DoubleCheckedProvider) provider : new DoubleCheckedProvider(Objects.requireNonNull(provider));
  }

  @Override
  public final FileRepository fileRepository() {
    return (FileRepository) fileRepositoryProvider.get();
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
    return new BatchResultSource((BatchEngine) batchEngineProvider.get());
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
