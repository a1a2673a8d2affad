/*
 * U4: WeChat's sign-in answer as the callback screen gets it (the extras WeChat sends).
 */
package unzip.shartine.mobile.wxapi

import android.app.Application
import android.content.Intent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import o.AnalyticsEntryPoint
import o.AppEventsEntryPoint
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shared.AppEvents
import unzip.shartine.mobile.core.common.analytics.Analytics

class WxTestApp : Application(), GeneratedComponentManager<Any> {
    val events = AppEvents()
    private val component = object : GeneratedComponent, AnalyticsEntryPoint, AppEventsEntryPoint {
        override fun analytics() = Analytics()
        override fun appEvents() = events
    }

    override fun generatedComponent(): Any = component
}

@RunWith(RobolectricTestRunner::class)
@Config(application = WxTestApp::class)
class WXEntryActivityTest {
    @Test
    fun aCancelledSignInClosesTheCallbackWithoutAnError() {
        val intent = Intent().putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
            .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL)
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(screen.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
