/*
 * Fills the injected fields of fragments. Shared objects are read from the singleton component,
 * while navigators and launchers are built new for each fragment. The activity component is kept
 * only to reuse its view-model factory, so fragments and their host activity agree on which view
 * models are injectable. The six FragmentApp screens take the same four fields (file repository,
 * events, filter store and a ScreenNavigator(2)), so a change to one of them applies to all six.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import common.FileCatalogRepository;

import shared.AccountRepository;
import shared.AppEvents;
import shared.FilterStore;
import shared.FlowNavigator;
import shared.ResultLauncher;
import shared.ScreenNavigator;

import unzip.shartine.mobile.core.common.analytics.Analytics;
import unzip.shartine.mobile.feature.account.MyVipFragment;
import unzip.shartine.mobile.feature.filemanage.library.LibraryFragment;
import unzip.shartine.mobile.feature.home.main.HomeFragment;
import unzip.shartine.mobile.feature.home.tools.ToolsFragment;
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppApk;
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppAudio;
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppDoc;
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppImage;
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppVideo;
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppZip;
import unzip.shartine.mobile.fileaccess.AppFileAccessGateway;

final class DaggerApp_HiltComponents_SingletonC$FragmentCImpl extends App_HiltComponents$FragmentC {
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
  /**
   * Read only by getHiltInternalFactoryFactory; no inject method uses the activity component.
   */
  public final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  public DaggerApp_HiltComponents_SingletonC$FragmentCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }

  /**
   * Same four fields, built the same way, as AppFilesActivity: analytics, a ResultLauncher over a
   * new BatchResultSource, a new ScreenNavigator(2) and file access.
   */
  @Override
  public final void injectLibraryFragment(LibraryFragment fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.analytics = (Analytics) singleton.analyticsProvider.get();
    fragment.resultLauncher = new ResultLauncher(singleton.batchResultSource());
    fragment.navigator = new ScreenNavigator(2);
    fragment.fileAccess = (AppFileAccessGateway) singleton.fileAccessProvider.get();
  }

  /**
   * filterStore comes from the same singleton provider that QqFileActivity and WechatFileActivity
   * use, so these fragments and those screens see whatever FilterStore that provider returns.
   */
  @Override
  public final void injectFragmentAppVideo(FragmentAppVideo fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    fragment.appEvents = (AppEvents) singleton.appEventsProvider.get();
    fragment.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    fragment.navigator = new ScreenNavigator(2);
  }

  @Override
  public final void injectFragmentAppImage(FragmentAppImage fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    fragment.appEvents = (AppEvents) singleton.appEventsProvider.get();
    fragment.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    fragment.navigator = new ScreenNavigator(2);
  }

  /**
   * The account repository and FlowNavigator(1) pair that ComboActivity and LoginActivity also
   * get.
   */
  @Override
  public final void injectMyVipFragment(MyVipFragment fragment) {
    fragment.accountRepository = (AccountRepository) singletonCImpl.accountRepositoryProvider.get();
    fragment.flowNavigator = new FlowNavigator(1);
  }

  /**
   * ToolsFragment gets its own HomeNavigator; only analytics and file access come straight from
   * providers.
   */
  @Override
  public final void injectToolsFragment(ToolsFragment fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.homeNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createHomeNavigator(singleton);
    fragment.analytics = (Analytics) singleton.analyticsProvider.get();
    fragment.fileAccess = (AppFileAccessGateway) singleton.fileAccessProvider.get();
  }

  @Override
  public final void injectFragmentAppDoc(FragmentAppDoc fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    fragment.appEvents = (AppEvents) singleton.appEventsProvider.get();
    fragment.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    fragment.navigator = new ScreenNavigator(2);
  }

  /**
   * HomeNavigator is built new here, so this fragment never shares it with MainActivity, which
   * builds its own HomeNavigator; the screen logs through the shared analytics.
   */
  @Override
  public final void injectHomeFragment(HomeFragment fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.homeNavigator = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.createHomeNavigator(singleton);
    fragment.logger = (Analytics) singleton.analyticsProvider.get();
    fragment.analytics = (Analytics) singleton.analyticsProvider.get();
    fragment.fileAccess = (AppFileAccessGateway) singleton.fileAccessProvider.get();
  }

  /**
   * Delegates to the activity component, which builds a new factory from its view-model keys on
   * every call, so fragments never hold a separate key set.
   */
  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public final void injectFragmentAppZip(FragmentAppZip fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    fragment.appEvents = (AppEvents) singleton.appEventsProvider.get();
    fragment.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    fragment.navigator = new ScreenNavigator(2);
  }

  @Override
  public final void injectFragmentAppApk(FragmentAppApk fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    fragment.appEvents = (AppEvents) singleton.appEventsProvider.get();
    fragment.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    fragment.navigator = new ScreenNavigator(2);
  }

  @Override
  public final void injectFragmentAppAudio(FragmentAppAudio fragment) {
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonCImpl;
    fragment.fileRepository = (FileCatalogRepository) singleton.fileRepositoryProvider.get();
    fragment.appEvents = (AppEvents) singleton.appEventsProvider.get();
    fragment.filterStore = (FilterStore) singleton.filterStoreProvider.get();
    fragment.navigator = new ScreenNavigator(2);
  }

  /**
   * Returns a new ViewCBuilder without parents, the same thing the activity's viewComponentBuilder
   * returns.
   */
  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new ViewWithFragmentCBuilder();
  }
}
