/*
 * Fills the injected fields of each activity and hands out builders for the fragment, view and
 * view-model components that sit below an activity. Every inject method reads its values from the
 * singleton component. Shared objects come through that component's providers, while navigators,
 * launchers and importers are built new on each call, either with new or with one of the
 * singleton's static create helpers. The activity component holds no providers of its own, so it
 * keeps only its two parent references. A view model is paired with its provider only when the
 * class-name keys here match those in the view-model component.
 */
package unzip.shartine.mobile.base;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;

import common.FileCatalogRepository;

import shared.AccountRepository;
import shared.AppConfig;
import shared.AppEvents;
import shared.ArchiveGate;
import shared.ArchiveStore;
import shared.CropNavigator;
import shared.DefaultDispatcherModule;
import shared.DispatcherHolder;
import unzip.shartine.mobile.core.filescan.index.FileIndex;
import shared.FilterStore;
import shared.FlowNavigator;
import shared.IoDispatcherModule;
import unzip.shartine.mobile.navigator.LaunchNavigator;
import shared.NetworkMonitor;
import shared.PreferenceStore;
import shared.PrivacySettings;
import shared.ResourceProvider;
import shared.ResultLauncher;
import shared.ScreenNavigator;

import unzip.shartine.mobile.core.common.analytics.Analytics;
import unzip.shartine.mobile.core.pay.PayChannel;
import unzip.shartine.mobile.core.pay.internal.AliPayer;
import unzip.shartine.mobile.core.pay.internal.WeChatPayer;
import unzip.shartine.mobile.feature.about.AboutActivity;
import unzip.shartine.mobile.feature.account.ComboActivity;
import unzip.shartine.mobile.feature.account.LoginActivity;
import unzip.shartine.mobile.feature.archive.UnzipSetActivity;
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity;
import unzip.shartine.mobile.feature.archive.ashsunzip.AllInOneCompressActivity;
import unzip.shartine.mobile.feature.archive.ashsunzip.SaveFileActivity;
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession;
import unzip.shartine.mobile.feature.archive.batch.BatchExtractActivity;
import unzip.shartine.mobile.feature.archive.batch.InterruptedBatchHandler;
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity;
import unzip.shartine.mobile.feature.archive.external.ExternalReceiveActivity;
import unzip.shartine.mobile.feature.archive.external.FileImportRetBUse;
import unzip.shartine.mobile.feature.archive.external.FileImporterRetBUse;
import unzip.shartine.mobile.feature.archive.pack.PackModeActivity;
import unzip.shartine.mobile.feature.archive.pack.PackTaskActivity;
import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewActivity;
import unzip.shartine.mobile.feature.filemanage.ApkFileActivity;
import unzip.shartine.mobile.feature.filemanage.AudioFileActivity;
import unzip.shartine.mobile.feature.filemanage.DocFileActivity;
import unzip.shartine.mobile.feature.filemanage.ExternalImportActivity;
import unzip.shartine.mobile.feature.filemanage.ImageFileActivity;
import unzip.shartine.mobile.feature.filemanage.VideoFileActivity;
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesActivity;
import unzip.shartine.mobile.feature.filemanage.category.CategoryActivity;
import unzip.shartine.mobile.feature.filemanage.library.LibraryPickActivity;
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity;
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity;
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderActivity;
import unzip.shartine.mobile.feature.home.MainActivity;
import unzip.shartine.mobile.feature.home.slim.SlimFlowActivity;
import unzip.shartine.mobile.feature.imagetools.crop.CropActivity;
import unzip.shartine.mobile.feature.imagetools.format.FormatFolderActivity;
import unzip.shartine.mobile.feature.settings.AppSetActivity;
import unzip.shartine.mobile.feature.splash.SplashScreenActivity;
import unzip.shartine.mobile.feature.tencent.QqFileActivity;
import unzip.shartine.mobile.feature.tencent.WechatFileActivity;
import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity;
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity;
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity;
import unzip.shartine.mobile.fileaccess.AppFileAccessGateway;
import unzip.shartine.mobile.navigator.SettingsNavigator;
import unzip.shartine.mobile.wxapi.WXPayEntryActivity;
import unzip.shartine.mobile.wxapi.WXPayEntryActivity_MembersInjector;

/**
 * Holds the two parent components passed to its constructor. Both fields are final, so an instance
 * never switches parents.
 */
final class DaggerApp_HiltComponents_SingletonC$ActivityCImpl extends App_HiltComponents$ActivityC {
  /**
   * Self reference passed to FragmentCBuilder so that a fragment component can reach back to this
   * activity component, as FragmentCImpl does for its view-model factory.
   */
  public final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl = this;
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
  /**
   * Only passed on to the fragment and view-model builders; no inject method reads from it.
   */
  public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public DaggerApp_HiltComponents_SingletonC$ActivityCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  /**
   * ZipFileSetActivity gets four singleton-provided objects plus an ArchiveNavigator that
   * createArchiveNavigator builds new, so no two activities share a navigator instance.
   */
  @Override
  public final void injectZipFileSetActivity(ZipFileSetActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.userRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    activity.gateArchiveOperation = (ArchiveGate) singleton.archiveGateProvider.get();
    activity.preferenceStore = (PreferenceStore) singleton.preferenceStoreProvider.get();
    activity.navigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singleton);
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
  }

  @Override
  public final void injectAllInOneCompressActivity(AllInOneCompressActivity activity) {
    // Like the other archive screens, this one gets its own ArchiveNavigator. The IO dispatcher
    // comes from the static IoDispatcherModule call, not from a singleton provider.
    activity.archiveNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singletonCImpl);
    activity.ioDispatcher = IoDispatcherModule.ioDispatcher();
  }

  @Override
  public final void injectComboActivity(ComboActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.appEvents = (AppEvents) singleton.appEventsProvider.get();
    // The payer map has exactly two entries, kept in insertion order: Alipay, then Wechat.
    // ImmutableMap.of throws IllegalArgumentException if the two PayChannel keys are equal. The
    // WeChat payer calls get() on appEventsProvider a second time, so it holds the same object as
    // activity.appEvents only if that provider caches.
    activity.payers = ImmutableMap.of(PayChannel.Alipay, new AliPayer(IoDispatcherModule.ioDispatcher()),
        PayChannel.Wechat, new WeChatPayer((AppEvents) singleton.appEventsProvider.get()));
    activity.accountRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    // FlowNavigator is always built new. It gets 1 here and in LoginActivity, SlimFlowActivity and
    // MyVipFragment, but 2 in FormatFolderActivity, so keep the argument when moving code between
    // these screens.
    activity.flowNavigator = new FlowNavigator(1);
    activity.networkMonitor = (NetworkMonitor) singleton.networkMonitorProvider.get();
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
  }

  /**
   * Only analytics is injected; PackPickActivity receives the same single field.
   */
  @Override
  public final void injectPackModeActivity(PackModeActivity activity) {
    activity.analytics = (Analytics) singletonCImpl.analyticsProvider.get();
  }

  @Override
  public final void injectImageFileActivity(ImageFileActivity activity) {
    activity.appEvents = (AppEvents) singletonCImpl.appEventsProvider.get();
    // ScreenNavigator is built new on every injection. Every screen passes 2 except AboutActivity,
    // which passes 1.
    activity.navigator = new ScreenNavigator(2);
  }

  /**
   * Same account setup as ComboActivity without the payers but with AppConfig added. AppConfig
   * comes from one of the singleton's DoubleCheckedProvider fields, not from
   * ProviderFactory.cached.
   */
  @Override
  public final void injectLoginActivity(LoginActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.appEvents = (AppEvents) singleton.appEventsProvider.get();
    activity.accountRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    activity.accountNavigator = new FlowNavigator(1);
    activity.appConfigProvider = (AppConfig) singleton.appConfigProvider.get();
    activity.networkMonitor = (NetworkMonitor) singleton.networkMonitorProvider.get();
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
  }

  /**
   * Reads the same batchEngineProvider as MainActivity's InterruptedBatchHandler and every
   * BatchResultSource, so all of them see whatever BatchEngine that provider returns.
   */
  @Override
  public final void injectBatchExtractActivity(BatchExtractActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.session = (BatchExtractSession) singleton.batchEngineProvider.get();
    activity.navigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singleton);
    activity.userRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    activity.preferenceStore = (PreferenceStore) singleton.preferenceStoreProvider.get();
  }

  @Override
  public final void injectMainActivity(MainActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton;
    // The assignment inside the expression loads singletonCImpl into the local before its first
    // use, and every later line reads that same local. The handler wraps the BatchEngine taken
    // from the provider.
    activity.interruptedBatchHandler = new InterruptedBatchHandler((BatchExtractSession) (singleton = singletonCImpl).batchEngineProvider
        .get());
    activity.appEvents = (AppEvents) singleton.appEventsProvider.get();
    activity.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    // HomeNavigator is built new from the file repository, account repository, events and
    // work-scheduler providers. SlimFlowActivity, ToolsFragment and HomeFragment each get a
    // separate instance built the same way.
    activity.homeNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createHomeNavigator(singleton);
    activity.appConfig = (AppConfig) singleton.appConfigProvider.get();
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
  }

  @Override
  public final void injectLibraryPickActivity(LibraryPickActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    // createResultLauncher wraps a new BatchResultSource. LocalFolderActivity builds the same kind
    // of object inline with new ResultLauncher.
    activity.resultLauncher = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createResultLauncher(singleton);
    activity.fileAccess = (AppFileAccessGateway) singleton.fileAccessProvider.get();
  }

  @Override
  public final void injectPackPickActivity(PackPickActivity activity) {
    activity.analytics = (Analytics) singletonCImpl.analyticsProvider.get();
  }

  /**
   * Only a navigator, built with argument 2 and with no singleton lookups, so this method needs
   * nothing from the parent components.
   */
  @Override
  public final void injectCropActivity(CropActivity activity) {
    activity.navigator = new CropNavigator(2);
  }

  @Override
  public final void injectFormatFolderActivity(FormatFolderActivity activity) {
    activity.navigator = new FlowNavigator(2);
  }

  @Override
  public final void injectSplashScreenActivity(SplashScreenActivity activity) {
    // The splash screen gets its own LaunchNavigator plus the shared AppConfig from the
    // singleton's double-checked provider.
    activity.navigator = new LaunchNavigator(2);
    activity.appConfig = (AppConfig) singletonCImpl.appConfigProvider.get();
  }

  @Override
  public final void injectLocalFolderActivity(LocalFolderActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
    // Inline form of createResultLauncher: a new ResultLauncher around a new BatchResultSource
    // over the singleton's BatchEngine.
    activity.resultLauncher = new ResultLauncher(singleton.batchResultSource());
    activity.navigator = new ScreenNavigator(2);
  }

  @Override
  public final void injectDocFileActivity(DocFileActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    activity.appEvents = (AppEvents) singleton.appEventsProvider.get();
    activity.navigator = new ScreenNavigator(2);
    // Default dispatcher binding, checked for null as a provided value
    DefaultDispatcherModule.INSTANCE.getClass();
    CoroutineDispatcher dispatcher = DispatcherHolder.defaultDispatcher;
    Preconditions.checkNotNullFromProvides(dispatcher);
    // Assignment comes last, so if checkNotNullFromProvides throws, defaultDispatcher stays unset.
    activity.defaultDispatcher = dispatcher;
  }

  @Override
  public final void injectResultFolderActivity(ResultFolderActivity activity) {
    activity.resultLauncher = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createResultLauncher(singletonCImpl);
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // Returns a new builder on every call. It carries the singleton, the retained component and
    // this activity component, which are the three values FragmentCImpl's constructor takes.
    return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public final void injectWechatFileActivity(WechatFileActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.appEvents = (AppEvents) singleton.appEventsProvider.get();
    activity.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    activity.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The key set tells the factory which view-model classes it may treat as injectable. The
    // ViewModelCBuilder passed with it supplies the singleton and retained components to every
    // view-model component it builds.
    Map viewModelKeys = getViewModelKeys();
    DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retained = activityRetainedCImpl;
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    // A new factory and a new builder are made on every call. FragmentCImpl delegates here, so a
    // fragment uses the same key set as its activity.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, new ViewModelCBuilder(singleton, retained));
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retained = activityRetainedCImpl;
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    // Same kind of builder as the one inside getHiltInternalFactoryFactory, returned on its own
    // and again new on every call.
    return new ViewModelCBuilder(singleton, retained);
  }

  @Override
  public final Map getViewModelKeys() {
    // 17 is the expected size and matches the seventeen put calls below. It is only a capacity
    // hint, so a wrong count would not change the map's contents.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(17);
    // Every key maps to this same TRUE value, so all of the map's information lies in its keys.
    Boolean present = Boolean.TRUE;
    // Keys are the class names of the injectable view models
    ImmutableMap map = builder.put("unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesViewModel", present)
        .put("unzip.shartine.mobile.feature.settings.viewmodel.AppSetViewModel", present)
        .put("unzip.shartine.mobile.feature.archive.preview.ArchivePreviewViewModel", present)
        .put("unzip.shartine.mobile.feature.filemanage.category.CategoryViewModel", present)
        .put("unzip.shartine.mobile.feature.account.viewmodel.ComboViewModel", present)
        .put("unzip.shartine.mobile.feature.archive.external.ExternalReceiveViewModel", present)
        .put("unzip.shartine.mobile.feature.filemanage.viewmodel.a", present)
        .put("unzip.shartine.mobile.feature.home.main.HomeViewModel", present)
        .put("unzip.shartine.mobile.feature.filemanage.library.LibraryViewModel", present)
        .put("unzip.shartine.mobile.feature.filemanage.local.LocalFolderViewModel", present)
        .put("unzip.shartine.mobile.feature.account.viewmodel.LoginViewModel", present)
        .put("unzip.shartine.mobile.feature.account.viewmodel.MyVipViewModel", present)
        .put("unzip.shartine.mobile.feature.filemanage.packpick.PackPickViewModel", present)
        .put("unzip.shartine.mobile.feature.archive.viewmodel.RecoverViewModel", present)
        .put("unzip.shartine.mobile.feature.filemanage.result.ResultFolderViewModel", present)
        .put("unzip.shartine.mobile.feature.home.slim.SlimFlowViewModel", present)
        .put("unzip.shartine.mobile.feature.splash.viewmodel.WelcomeViewModel", present).build();
    // build() throws IllegalArgumentException on a repeated key, so each class name may appear
    // only once. The same seventeen names key getHiltViewModelMap in the view-model component, so
    // a view model added on one side must be added on the other too.
    return LazyClassKeyMap.of(map);
  }

  /**
   * QqFileActivity and WechatFileActivity receive the same three fields from the same providers.
   */
  @Override
  public final void injectQqFileActivity(QqFileActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.appEvents = (AppEvents) singleton.appEventsProvider.get();
    activity.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    activity.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
  }

  @Override
  public final void injectExternalImportActivity(ExternalImportActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
    activity.navigator = new ScreenNavigator(2);
    activity.networkMonitor = (NetworkMonitor) singleton.networkMonitorProvider.get();
  }

  @Override
  public final void injectWXPayEntryActivity(WXPayEntryActivity activity) {
    // Goes through the static WXPayEntryActivity_MembersInjector helper instead of assigning the
    // field directly. The value is still the singleton's AppEvents.
    WXPayEntryActivity_MembersInjector.injectAppEvents(activity, (AppEvents) singletonCImpl.appEventsProvider.get());
  }

  @Override
  public final void injectBrowseSdcardActivity(BrowseSdcardActivity activity) {
    // Only the IO dispatcher, from the static module call; no singleton provider is read.
    activity.ioDispatcher = IoDispatcherModule.ioDispatcher();
  }

  @Override
  public final void injectAudioFileActivity(AudioFileActivity activity) {
    activity.appEvents = (AppEvents) singletonCImpl.appEventsProvider.get();
    activity.navigator = new ScreenNavigator(2);
  }

  @Override
  public final void injectExternalReceiveActivity(ExternalReceiveActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.privacy = (PrivacySettings) singleton.privacySettingsProvider.get();
    // Gets its own ArchiveNavigator, as PackTaskActivity, SaveFileActivity and
    // ArchivePreviewActivity do, plus the shared privacy settings.
    activity.navigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singleton);
  }

  @Override
  public final void injectVideoFileDisplayActivity(VideoFileDisplayActivity activity) {
    // The video and photo display screens both inject nothing but the file repository.
    activity.fileRepository = (FileCatalogRepository) singletonCImpl.fileRepositoryProvider.get();
  }

  @Override
  public final void injectPhotoFileDisplayActivity(PhotoFileDisplayActivity activity) {
    activity.fileRepository = (FileCatalogRepository) singletonCImpl.fileRepositoryProvider.get();
  }

  @Override
  public final void injectAboutActivity(AboutActivity activity) {
    // The only screen that builds ScreenNavigator with 1 instead of 2.
    activity.navigator = new ScreenNavigator(1);
  }

  @Override
  public final void injectApkFileActivity(ApkFileActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    activity.appEvents = (AppEvents) singleton.appEventsProvider.get();
    activity.navigator = new ScreenNavigator(2);
  }

  /**
   * Combines the FlowNavigator(1) of the account screens with a HomeNavigator like MainActivity's,
   * both built new here.
   */
  @Override
  public final void injectSlimFlowActivity(SlimFlowActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.fileAccess = (AppFileAccessGateway) singleton.fileAccessProvider.get();
    activity.archiveGate = (ArchiveGate) singleton.archiveGateProvider.get();
    activity.accountRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    activity.flowNavigator = new FlowNavigator(1);
    activity.homeNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createHomeNavigator(singleton);
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
    activity.ioDispatcher = IoDispatcherModule.ioDispatcher();
  }

  @Override
  public final void injectPackTaskActivity(PackTaskActivity activity) {
    activity.archiveNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singletonCImpl);
  }

  @Override
  public final void injectSaveFileActivity(SaveFileActivity activity) {
    activity.archiveNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singletonCImpl);
    activity.ioDispatcher = IoDispatcherModule.ioDispatcher();
  }

  @Override
  public final void injectVideoFileActivity(VideoFileActivity activity) {
    activity.appEvents = (AppEvents) singletonCImpl.appEventsProvider.get();
    activity.navigator = new ScreenNavigator(2);
  }

  /**
   * The widest archive setup, with six fields. ResourceProvider is read here and nowhere else in
   * these components.
   */
  @Override
  public final void injectUnzipSetActivity(UnzipSetActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.accountRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    activity.archiveGate = (ArchiveGate) singleton.archiveGateProvider.get();
    activity.archiveNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singleton);
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
    activity.resourceProvider = (ResourceProvider) singleton.resourceProviderProvider.get();
    activity.preferenceStore = (PreferenceStore) singleton.preferenceStoreProvider.get();
  }

  @Override
  public final void injectCategoryActivity(CategoryActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.navigator = new ScreenNavigator(2);
    ApplicationContextModule contextModule;
    // contextModule is assigned inside the first argument. Java evaluates arguments left to right,
    // so it is already set when the inner FileImporterRetBUse reads it, and both importers take
    // the application context from the same module. The inner importer also gets the archive
    // store, the file index and one IO dispatcher; the outer one gets a second ioDispatcher()
    // result.
    activity.fileImporter = new FileImportRetBUse(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule = singleton.applicationContextModule),
        new FileImporterRetBUse(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule),
            (ArchiveStore) singleton.archiveStoreProvider.get(), (FileIndex) singleton.fileIndexProvider.get(), IoDispatcherModule.ioDispatcher()), IoDispatcherModule.ioDispatcher());
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    // Returns a new ViewCBuilder with no parent components. FragmentCImpl returns the same kind of
    // builder for views inside fragments.
    return new ViewCBuilder();
  }

  @Override
  public final void injectPdfViewerActivity(PdfViewerActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.accountRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    activity.appConfig = (AppConfig) singleton.appConfigProvider.get();
  }

  @Override
  public final void injectAppSetActivity(AppSetActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.accountRepository = (AccountRepository) singleton.accountRepositoryProvider.get();
    // SettingsNavigator is built new from three singleton providers: file access, file index and
    // file repository.
    activity.settingsNavigator = new SettingsNavigator((AppFileAccessGateway) singleton.fileAccessProvider.get(),
        (FileIndex) singleton.fileIndexProvider.get(), (FileCatalogRepository) singleton.fileRepositoryProvider.get());
  }

  @Override
  public final void injectAppFilesActivity(AppFilesActivity activity) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonCImpl;
    activity.analytics = (Analytics) singleton.analyticsProvider.get();
    // Same four fields, built the same way, as LibraryFragment: analytics, an inline
    // ResultLauncher, a ScreenNavigator(2) and file access.
    activity.resultLauncher = new ResultLauncher(singleton.batchResultSource());
    activity.navigator = new ScreenNavigator(2);
    activity.fileAccess = (AppFileAccessGateway) singleton.fileAccessProvider.get();
  }

  @Override
  public final void injectArchivePreviewActivity(ArchivePreviewActivity activity) {
    // Only the navigator; no other singleton value is needed here.
    activity.navigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createArchiveNavigator(singletonCImpl);
  }
}
