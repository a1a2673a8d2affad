/*
 * Hosts a Compose screen that shows the user's VIP status and its entries (login through
 * loginLauncher, whose result re-reads the account; buy VIP; settings; about); Hilt_MyVipFragment
 * injects it on attach.
 * Account state is read synchronously from the repository and key-value stores into a
 * MutableStateFlow, which the Compose content collects. The view model's event flow is collected only while the view is
 * started.
 */
package unzip.shartine.mobile.feature.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import o.AccountNavigator
import o.AccountPrefs
import o.AccountRepository
import o.MyVipUiState
import o.VipRefreshSignal
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.feature.about.AboutActivity
import unzip.shartine.mobile.feature.account.viewmodel.MyVipViewModel
import unzip.shartine.mobile.feature.settings.AppSetActivity

@AndroidEntryPoint
class MyVipFragment : Hilt_MyVipFragment() {
    @Inject
    lateinit var flowNavigator: AccountNavigator

    @Inject
    lateinit var accountRepository: AccountRepository

    private val viewModel: MyVipViewModel by viewModels()
    /**
     * Only refreshUiState writes this; the Compose content recomposes on each new value.
     */
    private val uiState = MutableStateFlow<MyVipUiState>(MyVipUiState.Default)

    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshUiState() }

    private fun refreshUiState() {
        // The cast requires the injected repository to be UserRepositoryImpl; any other
        // implementation throws ClassCastException.
        val loggedIn = (this.accountRepository as UserRepositoryImpl).isLoggedIn()
        val isVip = loggedIn && (this.accountRepository as UserRepositoryImpl).isVip()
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
                MyVipScreen(
                    uiState = state,
                    onRefresh = { viewModel.load() },
                    onLogin = { loginLauncher.launch(Intent(requireContext(), LoginActivity::class.java)) },
                    onBuyVip = { flowNavigator.openVip(requireContext()) },
                    onSettings = { startActivity(Intent(requireContext(), AppSetActivity::class.java)) },
                    onAbout = { startActivity(Intent(requireContext(), AboutActivity::class.java)) },
                )
            }
        }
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
                    viewModel.eventHolder.flow.collect {
                        if (it is VipRefreshSignal) refreshUiState()
                    }
                }
            }
        }
        // Starts the first load after the event collector is launched; pull-to-refresh calls the
        // same method.
        viewModel.load()
    }
}
