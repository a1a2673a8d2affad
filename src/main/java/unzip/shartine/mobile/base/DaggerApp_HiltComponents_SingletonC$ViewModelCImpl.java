/*
 * Holds one provider per injectable view model for a single view-model component, tied to the
 * singleton component and to the SavedStateHandle it was created with. Each provider gets an id
 * from 0 to 16, in the same order as the keys of getHiltViewModelMap. Those keys repeat the class
 * names in the activity component's getViewModelKeys, so a view model listed there finds its
 * provider here. Two static helpers build dependencies that the singleton does not hold
 * ready-made.
 */
package unzip.shartine.mobile.base;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import shared.FileExporter;
import unzip.shartine.mobile.core.filescan.index.FileIndex;
import unzip.shartine.mobile.core.fileops.FileOperations;
import shared.IoDispatcherModule;

import unzip.shartine.mobile.core.common.analytics.Analytics;
import unzip.shartine.mobile.feature.filemanage.local.LocalFileSource;

final class DaggerApp_HiltComponents_SingletonC$ViewModelCImpl extends App_HiltComponents$ViewModelC {
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
  /**
   * There is one SavedStateHandle per component instance; the providers receive this component and
   * can read it from this field.
   */
  public final SavedStateHandle savedStateHandle;
  public final ViewModelCSwitchingProvider appFilesViewModelProvider;
  public final ViewModelCSwitchingProvider appSetViewModelProvider;
  public final ViewModelCSwitchingProvider archivePreviewViewModelProvider;
  public final ViewModelCSwitchingProvider categoryViewModelProvider;
  public final ViewModelCSwitchingProvider comboViewModelProvider;
  public final ViewModelCSwitchingProvider externalReceiveViewModelProvider;
  public final ViewModelCSwitchingProvider fileExportViewModelProvider;
  public final ViewModelCSwitchingProvider homeViewModelProvider;
  public final ViewModelCSwitchingProvider libraryViewModelProvider;
  public final ViewModelCSwitchingProvider localFolderViewModelProvider;
  public final ViewModelCSwitchingProvider loginViewModelProvider;
  public final ViewModelCSwitchingProvider myVipViewModelProvider;
  public final ViewModelCSwitchingProvider packPickViewModelProvider;
  public final ViewModelCSwitchingProvider packTaskViewModelProvider;
  public final ViewModelCSwitchingProvider resultFolderViewModelProvider;
  public final ViewModelCSwitchingProvider slimViewModelProvider;
  public final ViewModelCSwitchingProvider splashViewModelProvider;

  public DaggerApp_HiltComponents_SingletonC$ViewModelCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandle) {
    this.singletonCImpl = singletonCImpl;
    this.savedStateHandle = savedStateHandle;
    // These are plain ViewModelCSwitchingProvider objects with no caching wrapper, unlike most
    // singleton providers. Their ids run from 0 to 16 in field order.
    appFilesViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 0);
    appSetViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 1);
    archivePreviewViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 2);
    categoryViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 3);
    comboViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 4);
    externalReceiveViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 5);
    fileExportViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 6);
    homeViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 7);
    libraryViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 8);
    localFolderViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 9);
    loginViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 10);
    myVipViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 11);
    packPickViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 12);
    packTaskViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 13);
    resultFolderViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 14);
    slimViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 15);
    splashViewModelProvider = new ViewModelCSwitchingProvider(singletonCImpl, this, 16);
  }

  /**
   * Returns a new FileExporter on every call, built from file operations and analytics in the
   * singleton. The inline assignment loads singletonCImpl once for both lookups.
   */
  public static FileExporter createFileExporter(DaggerApp_HiltComponents_SingletonC$ViewModelCImpl impl) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton;
    return new FileExporter((FileOperations) (singleton = impl.singletonCImpl).fileOperationsProvider.get(), (Analytics) singleton.analyticsProvider.get());
  }

  /**
   * Returns a new LocalFileSource on every call, over the shared file index and an IO dispatcher.
   */
  public static LocalFileSource createLocalFileSource(DaggerApp_HiltComponents_SingletonC$ViewModelCImpl impl) {
    return new LocalFileSource((FileIndex) impl.singletonCImpl.fileIndexProvider.get(), IoDispatcherModule.ioDispatcher());
  }

  /**
   * Always an empty map, so this component offers no assisted view-model factories.
   */
  @Override
  public final Map getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * The 17 entries must stay aligned with getViewModelKeys in the activity component, and build()
   * throws IllegalArgumentException on a repeated key. Example: fileExportViewModelProvider has id
   * 6 and is the seventh put, keyed by the same name as the seventh key there.
   */
  @Override
  public final Map getHiltViewModelMap() {
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(17);
    ImmutableMap map = builder.put("unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesViewModel", appFilesViewModelProvider)
        .put("unzip.shartine.mobile.feature.settings.viewmodel.AppSetViewModel", appSetViewModelProvider)
        .put("unzip.shartine.mobile.feature.archive.preview.ArchivePreviewViewModel", archivePreviewViewModelProvider)
        .put("unzip.shartine.mobile.feature.filemanage.category.CategoryViewModel", categoryViewModelProvider)
        .put("unzip.shartine.mobile.feature.account.viewmodel.ComboViewModel", comboViewModelProvider)
        .put("unzip.shartine.mobile.feature.archive.external.ExternalReceiveViewModel", externalReceiveViewModelProvider)
        .put("unzip.shartine.mobile.feature.filemanage.viewmodel.a", fileExportViewModelProvider)
        .put("unzip.shartine.mobile.feature.home.main.HomeViewModel", homeViewModelProvider)
        .put("unzip.shartine.mobile.feature.filemanage.library.LibraryViewModel", libraryViewModelProvider)
        .put("unzip.shartine.mobile.feature.filemanage.local.LocalFolderViewModel", localFolderViewModelProvider)
        .put("unzip.shartine.mobile.feature.account.viewmodel.LoginViewModel", loginViewModelProvider)
        .put("unzip.shartine.mobile.feature.account.viewmodel.MyVipViewModel", myVipViewModelProvider)
        .put("unzip.shartine.mobile.feature.filemanage.packpick.PackPickViewModel", packPickViewModelProvider)
        .put("unzip.shartine.mobile.feature.archive.viewmodel.RecoverViewModel", packTaskViewModelProvider)
        .put("unzip.shartine.mobile.feature.filemanage.result.ResultFolderViewModel", resultFolderViewModelProvider)
        .put("unzip.shartine.mobile.feature.home.slim.SlimFlowViewModel", slimViewModelProvider)
        .put("unzip.shartine.mobile.feature.splash.viewmodel.WelcomeViewModel", splashViewModelProvider).build();
    // The provider map is wrapped in LazyClassKeyMap, just as the activity's key map is.
    return LazyClassKeyMap.of(map);
  }
}
