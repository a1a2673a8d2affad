/*
 * Declares the application-wide root component, from which every other component descends. Through
 * its two builder entry points it builds ActivityRetainedC and ServiceC, and it exposes the
 * FragmentGetContextFix flag that fragments read. Its seven app singleton entry points let code
 * outside injection reach application-level objects by casting this component.
 */
package unzip.shartine.mobile.base;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import o.FirstSingletonEntryPoint;
import o.SecondSingletonEntryPoint;
import o.ThirdSingletonEntryPoint;
import o.FourthSingletonEntryPoint;
import o.FifthSingletonEntryPoint;
import o.SixthSingletonEntryPoint;
import o.SeventhSingletonEntryPoint;

public abstract class App_HiltComponents$SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, FirstSingletonEntryPoint, SecondSingletonEntryPoint, ThirdSingletonEntryPoint, FourthSingletonEntryPoint, FifthSingletonEntryPoint, SixthSingletonEntryPoint, SeventhSingletonEntryPoint {
}
