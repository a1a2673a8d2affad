/*
 * Hosts a Compose screen that shows the user's VIP status, and wires itself into Hilt by hand.
 * Hilt injection runs once on attach, through a component manager that is built lazily. getContext
 * and the layout inflater both hand out a context wrapper tied to that component. Account state is
 * read synchronously from the repository and key-value stores into a MutableStateFlow, which the
 * Compose content collects. The view model's event flow is collected only while the view is
 * started.
 */
package unzip.shartine.mobile.feature.account

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import o.AccountNavigator
import o.AccountPrefs
import o.AccountRepository
import o.ActivityRef
import o.FragmentInjector
import o.MyVipUiState
import o.ResultContract
import o.VipStrategyCallback
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.feature.account.viewmodel.MyVipViewModel

@AndroidEntryPoint
class MyVipFragment : Fragment(), GeneratedComponentManagerHolder {
    @Inject
    lateinit var accountNavigator: AccountNavigator
    /**
     * Created once by ensureContextWrapper and then reused; onAttach checks that any later attach
     * targets the same activity.
     */
    private var contextWrapper: ContextWrapper? = null
    private var contextFixDisabled = false
    /**
     * Volatile so that the unlocked first check in componentManager sees a fully published
     * instance written by another thread.
     */
    @Volatile
    private var fragmentComponentManager: FragmentComponentManager? = null

    @Inject
    lateinit var userRepository: AccountRepository
    private val injectionLock = Any()
    /**
     * Set before inject runs, so whichever onAttach overload is called first does the injection
     * and the other one skips it.
     */
    private var injected = false

    private val viewModel: MyVipViewModel by viewModels()
    /**
     * Only refreshUiState writes this; the Compose content recomposes on each new value.
     */
    private val uiState = MutableStateFlow<MyVipUiState>(MyVipUiState.Default)

    private val loginLauncher = registerForActivityResult(ResultContract(5), ActivityRef(this, 26))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).inject(UnsafeCasts.unsafeCast<MyVipFragment>(this))
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // Fails if the fragment is reattached to a different activity, because the cached wrapper
        // and the injected members belong to the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).inject(UnsafeCasts.unsafeCast<MyVipFragment>(this))
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun getContext(): Context? {
        // Returns null while unattached, unless the flag read in ensureContextWrapper says the fix
        // is disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        ensureContextWrapper()
        return this.contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun componentManager(): FragmentComponentManager {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // check is repeated inside it so two threads build only one instance.
        if (this.fragmentComponentManager == null) {
            synchronized(this.injectionLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.fragmentComponentManager!!
    }

    private fun ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun refreshUiState() {
        // The cast requires the injected repository to be UserRepositoryImpl; any other
        // implementation throws ClassCastException.
        val loggedIn = (this.userRepository as UserRepositoryImpl).isLoggedIn()
        val isVip = loggedIn && (this.userRepository as UserRepositoryImpl).isVip()
        // Every field falls back to empty, or null for avatar, when logged out; for example, a
        // logged-out user gives MyVipUiState(false, false, "", "", null, ""). isVip is also false
        // unless logged in.
        val nickname = if (loggedIn) AccountPrefs.getString("nickname") ?: "" else ""
        val userId = if (loggedIn) AccountPrefs.getString("user_id") ?: "" else ""
        val avatar = if (loggedIn) AccountPrefs.getString("avatar") else null
        val vipEndTime = if (loggedIn) MMKV.defaultMMKV().decodeString("vipEndTime", "") ?: "" else ""
        uiState.value = MyVipUiState(loggedIn, isVip, nickname, userId, avatar, vipEndTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val requireContext = requireContext()
        return ComposeView(requireContext).apply {
            // Disposes the composition with the view tree's lifecycle rather than on window
            // detach, so it lives exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by uiState.collectAsState()
                MyVipScreen(uiState = state, onRefresh = { viewModel.load() })
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this))
    }

    override fun onResume() {
        super.onResume()
        // An invalid session finishes the host activity, but refreshUiState still runs for this
        // resume.
        if (!AccountPrefs.isSessionValid()) {
            requireActivity().finish()
        }
        refreshUiState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MMKV.defaultMMKV().encode("stayMode", false)
        refreshUiState()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on every start and is cancelled on stop, so events are handled
            // only while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.eventHolder.flow.collect(
                        VipStrategyCallback(this@MyVipFragment, 12)
                    )
                }
            }
        }
        // Starts the first load after the event collector is launched; pull-to-refresh calls the
        // same method.
        viewModel.load()
    }
}
