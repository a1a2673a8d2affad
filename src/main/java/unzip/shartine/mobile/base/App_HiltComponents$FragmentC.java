/*
 * Declares the per-fragment component, a child of ActivityC. Fragment-scoped bindings last as long
 * as one fragment instance, while activity bindings stay reachable. It exposes the fragment
 * ViewModel factory and builds ViewWithFragmentC for views inside fragments. It also extends ten
 * app entry points, so injection code can cast the component to each of them.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

import o.FirstFragmentEntryPoint;
import o.SecondFragmentEntryPoint;
import o.ThirdFragmentEntryPoint;
import o.FourthFragmentEntryPoint;
import o.FifthFragmentEntryPoint;
import o.SixthFragmentEntryPoint;
import o.SeventhFragmentEntryPoint;
import o.EighthFragmentEntryPoint;
import o.NinthFragmentEntryPoint;
import o.TenthFragmentEntryPoint;

@FragmentScoped
public abstract class App_HiltComponents$FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, FirstFragmentEntryPoint, SecondFragmentEntryPoint, ThirdFragmentEntryPoint, FourthFragmentEntryPoint, FifthFragmentEntryPoint, SixthFragmentEntryPoint, SeventhFragmentEntryPoint, EighthFragmentEntryPoint, NinthFragmentEntryPoint, TenthFragmentEntryPoint {
}
