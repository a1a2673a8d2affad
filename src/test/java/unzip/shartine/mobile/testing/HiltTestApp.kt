package unzip.shartine.mobile.testing

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * An Application that stands in for the app's graph in screen tests: it hands each Hilt screen to
 * [inject], where the test sets the screen's injected fields by hand. [injectors] names the
 * screens' X_GeneratedInjector interfaces; [viewModels] builds the Hilt view models they ask for.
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

    /** The activity component: builds itself, injects through [inject], builds the Hilt view models of [viewModels]. */
    private val activityComponent: Any by lazy {
        proxy(listOf(ActivityComponentBuilder::class.java, ActivityComponent::class.java, GeneratedComponent::class.java,
            DefaultViewModelFactories.ActivityEntryPoint::class.java) + injectors) { name, args ->
            when {
                name.startsWith("inject") -> { inject(args!![0]!!); Unit }
                name == "getHiltInternalFactoryFactory" -> DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    viewModels.mapValues { true }, viewModelComponent() as ViewModelComponentBuilder)
                else -> null
            }
        }
    }

    /** A view-model component (and its builder) that builds [viewModels] over the SavedStateHandle it was given. */
    private fun viewModelComponent(): Any {
        var handle: SavedStateHandle? = null
        return proxy(listOf(ViewModelComponentBuilder::class.java, ViewModelComponent::class.java, GeneratedComponent::class.java,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)) { name, args ->
            when (name) {
                "savedStateHandle" -> { handle = args!![0] as SavedStateHandle; null }
                "getHiltViewModelMap" -> viewModels.mapValues { (_, build) -> Provider { build(handle!!) } }
                "getHiltViewModelAssistedMap" -> emptyMap<Class<*>, Any>()
                else -> null
            }
        }
    }

    /** The Hilt view models the screens under test ask for, each built from its SavedStateHandle. */
    open val viewModels: Map<Class<*>, (SavedStateHandle) -> ViewModel> = emptyMap()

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

    open fun inject(screen: Any) {}

    override fun generatedComponent(): Any = component
}
