package unzip.shartine.mobile.testing

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * An Application that stands in for the app's graph in screen tests: it hands each Hilt screen to
 * [inject], where the test sets the screen's injected fields by hand. [injectors] names the
 * screens' X_GeneratedInjector interfaces. Fragments get a component of their own; [viewModels]
 * builds the Hilt view models the screens ask for.
 */
open class HiltTestApp : Application(), GeneratedComponentManager<Any> {
    private val lifecycle = RetainedLifecycleImpl()

    private fun proxy(types: List<Class<*>>, answer: (String, Array<Any?>?) -> Any?): Any {
        var self: Any? = null
        return Proxy.newProxyInstance(javaClass.classLoader, types.toTypedArray()) { _, method, args ->
            when (method.name) {
                "toString" -> "HiltTestApp component"
                "hashCode" -> 0
                "equals" -> args!![0] === self
                else -> answer(method.name, args) ?: self
            }
        }.also { self = it }
    }

    /** The view-model component: hands out the view models of [viewModels], built over the SavedStateHandle its builder got. */
    private fun viewModelComponent(handle: SavedStateHandle) =
        proxy(listOf(ViewModelComponent::class.java, GeneratedComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)) { name, _ ->
            if (name == "getHiltViewModelMap") viewModels.mapValues { (_, make) -> Provider { make(handle) } } else emptyMap<Class<*>, Any>()
        }

    private fun factoryFactory(): Any {
        var handle = SavedStateHandle()
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModels.mapValues { true }, proxy(listOf(ViewModelComponentBuilder::class.java)) { name, args ->
                when (name) {
                    "savedStateHandle" -> { handle = args!![0] as SavedStateHandle; null }
                    "build" -> viewModelComponent(handle)
                    else -> null
                }
            } as ViewModelComponentBuilder)
    }

    /** The fragment component: builds itself, injects through [inject], makes [viewModels]. */
    private val fragmentComponent: Any by lazy {
        proxy(listOf(FragmentComponentBuilder::class.java, FragmentComponent::class.java, GeneratedComponent::class.java,
            DefaultViewModelFactories.FragmentEntryPoint::class.java) + injectors + fragmentInjectors) { name, args ->
            when {
                name.startsWith("inject") -> { inject(args!![0]!!); Unit }
                name == "getHiltInternalFactoryFactory" -> factoryFactory()
                else -> null
            }
        }
    }

    /** The activity component: builds itself, injects through [inject], makes [viewModels], hands out the fragment component. */
    private val activityComponent: Any by lazy {
        proxy(listOf(ActivityComponentBuilder::class.java, ActivityComponent::class.java, GeneratedComponent::class.java,
            DefaultViewModelFactories.ActivityEntryPoint::class.java, FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java) + injectors) { name, args ->
            when {
                name.startsWith("inject") -> { inject(args!![0]!!); Unit }
                name == "getHiltInternalFactoryFactory" -> factoryFactory()
                name == "fragmentComponentBuilder" -> fragmentComponent
                else -> null
            }
        }
    }

    /** The application and retained components in one: they hand out the activity component's builder. */
    private val component: Any by lazy {
        proxy(listOf(
            // Public interfaces of a package-private class, so named by string.
            Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager\$ActivityRetainedComponentBuilderEntryPoint"),
            Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager\$ActivityRetainedLifecycleEntryPoint"),
            ActivityRetainedComponentBuilder::class.java, ActivityRetainedComponent::class.java, GeneratedComponent::class.java,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java,
        )) { name, _ ->
            when (name) {
                "getActivityRetainedLifecycle" -> lifecycle
                "activityComponentBuilder" -> activityComponent
                else -> null
            }
        }
    }

    open val injectors: List<Class<*>> = emptyList()

    open val fragmentInjectors: List<Class<*>> = emptyList()

    open fun inject(screen: Any) {}

    open val viewModels: Map<Class<*>, (SavedStateHandle) -> ViewModel> = emptyMap()

    override fun generatedComponent(): Any = component
}
