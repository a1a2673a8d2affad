/*
 * Declares the activity-level dependency injection component, one per activity. Because it is
 * @ActivityScoped, bindings with that scope are shared by everything injected into the same
 * activity and are built fresh for the next activity. The class has no body. All of its behaviour
 * comes from the interfaces it extends, each of which adds accessor or injection methods to the
 * component. The framework interfaces give Hilt the activity ViewModel factory and builders for
 * fragment and view child components. The app's own entry point interfaces let code reach
 * activity-scoped objects by casting the component to the interface it needs.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

import o.FirstActivityEntryPoint;
import o.SecondActivityEntryPoint;
import o.ThirdActivityEntryPoint;
import o.FourthActivityEntryPoint;
import o.FifthActivityEntryPoint;
import o.SixthActivityEntryPoint;
import o.SeventhActivityEntryPoint;
import o.EighthActivityEntryPoint;
import o.NinthActivityEntryPoint;
import o.TenthActivityEntryPoint;
import o.EleventhActivityEntryPoint;
import o.TwelfthActivityEntryPoint;
import o.ThirteenthActivityEntryPoint;
import o.FourteenthActivityEntryPoint;
import o.FifteenthActivityEntryPoint;
import o.SixteenthActivityEntryPoint;
import o.SeventeenthActivityEntryPoint;
import o.EighteenthActivityEntryPoint;
import o.NineteenthActivityEntryPoint;
import o.TwentiethActivityEntryPoint;
import o.TwentyFirstActivityEntryPoint;
import o.TwentySecondActivityEntryPoint;
import o.TwentyThirdActivityEntryPoint;
import o.TwentyFourthActivityEntryPoint;
import o.TwentyFifthActivityEntryPoint;
import o.TwentySixthActivityEntryPoint;
import o.TwentySeventhActivityEntryPoint;
import o.TwentyEighthActivityEntryPoint;
import o.TwentyNinthActivityEntryPoint;
import o.ThirtiethActivityEntryPoint;
import o.ThirtyFirstActivityEntryPoint;
import o.ThirtySecondActivityEntryPoint;
import o.ThirtyThirdActivityEntryPoint;
import o.ThirtyFourthActivityEntryPoint;
import o.ThirtyFifthActivityEntryPoint;
import o.ThirtySixthActivityEntryPoint;
import o.ThirtySeventhActivityEntryPoint;
import o.ThirtyEighthActivityEntryPoint;
import o.ThirtyNinthActivityEntryPoint;
import o.FortiethActivityEntryPoint;
import o.FortyFirstActivityEntryPoint;

import unzip.shartine.mobile.wxapi.WXPayEntryActivity_GeneratedInjector;

/**
 * Code reaches these methods by casting the component, so every interface here must stay in the
 * list. For example, Hilt_WXPayEntryActivity.inject casts to WXPayEntryActivity_GeneratedInjector,
 * and dropping that interface would make the cast throw ClassCastException when the activity is
 * injected. Instances are built through the ActivityComponentBuilderEntryPoint that
 * ActivityRetainedC exposes, which makes this a child of that component.
 */
@ActivityScoped
public abstract class App_HiltComponents$ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, FirstActivityEntryPoint, SecondActivityEntryPoint, ThirdActivityEntryPoint, FourthActivityEntryPoint, FifthActivityEntryPoint, SixthActivityEntryPoint, SeventhActivityEntryPoint, EighthActivityEntryPoint, NinthActivityEntryPoint, TenthActivityEntryPoint, EleventhActivityEntryPoint, TwelfthActivityEntryPoint, ThirteenthActivityEntryPoint, FourteenthActivityEntryPoint, FifteenthActivityEntryPoint, SixteenthActivityEntryPoint, SeventeenthActivityEntryPoint, EighteenthActivityEntryPoint, NineteenthActivityEntryPoint, TwentiethActivityEntryPoint, TwentyFirstActivityEntryPoint, TwentySecondActivityEntryPoint, TwentyThirdActivityEntryPoint, TwentyFourthActivityEntryPoint, TwentyFifthActivityEntryPoint, TwentySixthActivityEntryPoint, TwentySeventhActivityEntryPoint, TwentyEighthActivityEntryPoint, TwentyNinthActivityEntryPoint, ThirtiethActivityEntryPoint, ThirtyFirstActivityEntryPoint, ThirtySecondActivityEntryPoint, ThirtyThirdActivityEntryPoint, ThirtyFourthActivityEntryPoint, ThirtyFifthActivityEntryPoint, ThirtySixthActivityEntryPoint, ThirtySeventhActivityEntryPoint, ThirtyEighthActivityEntryPoint, ThirtyNinthActivityEntryPoint, FortiethActivityEntryPoint, FortyFirstActivityEntryPoint, WXPayEntryActivity_GeneratedInjector {
}
