/*
 * The login screen's views (layout activity_login_v1), found by id in LoginActivity.onCreate.
 */
package common

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.xw.repo.XEditText

/**
 * Holds the login screen's views as read-only references passed in at construction; the class adds
 * no behaviour, so adding, renaming or removing a view in the layout means changing this
 * constructor and the place that builds the binding together.
 */
class LoginBinding(
    val root: LinearLayout,
    val composeSubmit: ComposeView,
    val edKey: XEditText,
    val edUserName: XEditText,
    val ivAccountLogin: ImageView,
    val ivAppLogo: ImageView,
    val ivNavigationBarLeft: ImageView,
    val ivSelect: CheckBox,
    val llAccountLogin: LinearLayout,
    val llContainerCheckMode: LinearLayout,
    val reGuestLogin: LinearLayout,
    val reQqLogin: LinearLayout,
    val reWeixinLogin: LinearLayout,
    val tvBrandSub: TextView,
    val tvConsent: TextView,
    val tvTitle: TextView,
)
