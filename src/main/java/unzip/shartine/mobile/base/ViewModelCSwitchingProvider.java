/*
 * Builds the view models of one view-model component by id (the order of ViewModelCImpl's provider
 * fields), each new on every get(), from the singleton's providers and this component's
 * SavedStateHandle.
 */
package unzip.shartine.mobile.base;

import android.content.Context;
import android.widget.Toast;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import shared.AccountRepository;
import shared.AppEvents;
import shared.IoDispatcherModule;
import shared.PreferenceStore;

import unzip.shartine.mobile.core.archive.listing.ArchiveLister;
import unzip.shartine.mobile.core.common.analytics.Analytics;
import unzip.shartine.mobile.core.data.internal.AppConfigRepository;
import unzip.shartine.mobile.core.data.internal.VipRepository;
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase;
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase;
import unzip.shartine.mobile.core.filescan.index.FileIndex;
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl;
import unzip.shartine.mobile.core.fileops.FileOperations;
import unzip.shartine.mobile.feature.account.viewmodel.ComboViewModel;
import unzip.shartine.mobile.feature.account.viewmodel.LoginViewModel;
import unzip.shartine.mobile.feature.account.viewmodel.MyVipViewModel;
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession;
import unzip.shartine.mobile.feature.archive.external.ExternalReceiveViewModel;
import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewViewModel;
import unzip.shartine.mobile.feature.archive.viewmodel.RecoverViewModel;
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesViewModel;
import unzip.shartine.mobile.feature.filemanage.category.CategoryViewModel;
import unzip.shartine.mobile.feature.filemanage.library.LibraryViewModel;
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderViewModel;
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickViewModel;
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderViewModel;
import unzip.shartine.mobile.feature.home.main.HomeViewModel;
import unzip.shartine.mobile.feature.home.slim.SlimFlowViewModel;
import unzip.shartine.mobile.feature.settings.viewmodel.AppSetViewModel;
import unzip.shartine.mobile.feature.splash.viewmodel.WelcomeViewModel;
import unzip.shartine.mobile.fileaccess.AppFileAccessGateway;

/**
 * One Provider class serves every view-model type. The id fixed at construction picks which
 * constructor get() runs, so each view model does not need its own provider class.
 */
final class ViewModelCSwitchingProvider<T> implements Provider<T> {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl;

  /**
   * Set by ViewModelCImpl when it creates this provider. It must equal one of the case labels in
   * get, or every call throws.
   */
  private final int id;

  ViewModelCSwitchingProvider(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.viewModelCImpl = viewModelCImpl;
    this.id = id;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    final DaggerApp_HiltComponents_SingletonC$SingletonCImpl s = singletonCImpl;
    // Fetched from the singleton's ApplicationContextModule on every call. It is used by cases 1,
    // 2, 5 and 16, either passed in directly or captured by the toast callback.
    final Context context = ApplicationContextModule_ProvideContextFactory.provideContext(s.applicationContextModule);
    switch (id) {
      // Each branch builds a new view model and calls get() on the singleton's providers at that
      // moment. Only the SavedStateHandle comes from this view-model component, so every view
      // model made by it shares one handle.
      case 0:
        return (T) new AppFilesViewModel(viewModelCImpl.savedStateHandle, (FileIndex) s.fileIndexProvider.get(),
            (AppFileAccessGateway) s.fileAccessProvider.get());
      case 1:
        // The third argument is a message callback: each string passed to it is shown as a short
        // toast on the application context.
        return (T) new AppSetViewModel((AccountRepository) s.accountRepositoryProvider.get(), (AppEvents) s.appEventsProvider.get(),
            message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
      case 2:
        return (T) new ArchivePreviewViewModel(viewModelCImpl.savedStateHandle, context, (Analytics) s.analyticsProvider.get(),
            (ArchiveLister) s.bindingProvider2.get());
      case 3:
        return (T) new CategoryViewModel(viewModelCImpl.savedStateHandle, (FileIndex) s.fileIndexProvider.get(),
            (FileOperations) s.fileOperationsProvider.get());
      case 4:
        return (T) new ComboViewModel((VipRepository) s.bindingProvider37.get(), (PlaceVipOrderUseCase) s.bindingProvider38.get(),
            (ConfirmVipOrderUseCase) s.bindingProvider33.get(), (Analytics) s.analyticsProvider.get());
      case 5:
        return (T) new ExternalReceiveViewModel(context, (FileIndex) s.fileIndexProvider.get(), (Analytics) s.analyticsProvider.get(),
            (BatchExtractSession) s.batchEngineProvider.get());
      case 7:
        // The dispatcher comes from a direct static call on IoDispatcherModule, not from a
        // provider field.
        return (T) new HomeViewModel((FileIndex) s.fileIndexProvider.get(), (FileCatalogRepositoryImpl) s.fileRepositoryProvider.get(),
            (FileOperations) s.fileOperationsProvider.get(), (PreferenceStore) s.preferenceStoreProvider.get(), IoDispatcherModule.ioDispatcher());
      case 8:
        return (T) new LibraryViewModel((FileIndex) s.fileIndexProvider.get(), (FileOperations) s.fileOperationsProvider.get(),
            (Analytics) s.analyticsProvider.get());
      case 9:
        // The local file source is built on each call by ViewModelCImpl's static helper from this
        // component, not taken from a singleton provider.
        return (T) new LocalFolderViewModel(viewModelCImpl.savedStateHandle,
            DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.createLocalFileSource(viewModelCImpl),
            (FileOperations) s.fileOperationsProvider.get());
      case 10:
        return (T) new LoginViewModel((AccountRepository) s.accountRepositoryProvider.get());
      case 11:
        return (T) new MyVipViewModel((AccountRepository) s.accountRepositoryProvider.get(), (AppEvents) s.appEventsProvider.get(),
            (VipRepository) s.bindingProvider37.get());
      case 12:
        return (T) new PackPickViewModel(viewModelCImpl.savedStateHandle, (FileIndex) s.fileIndexProvider.get(),
            (FileOperations) s.fileOperationsProvider.get());
      case 13:
        return (T) new RecoverViewModel((AccountRepository) s.accountRepositoryProvider.get(), (AppEvents) s.appEventsProvider.get());
      case 14:
        return (T) new ResultFolderViewModel(viewModelCImpl.savedStateHandle, (FileIndex) s.fileIndexProvider.get());
      case 15:
        return (T) new SlimFlowViewModel(viewModelCImpl.savedStateHandle, (FileIndex) s.fileIndexProvider.get());
      case 16:
        return (T) new WelcomeViewModel(context, (AppConfigRepository) s.bindingProvider39.get());
      // Any id without a case label ends here and throws AssertionError carrying the id. A gap
      // between ViewModelCImpl's numbering and these labels therefore fails on the first get().
      default:
        throw new AssertionError(id);
    }
  }
}
