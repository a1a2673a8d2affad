/*
 * WeChat's answers as the callback screens get them (the extras the WeChat stand-in reads), through the real App.
 * A pay answer reaching the purchase screen: ComboTest.
 */
package unzip.shartine.mobile.wxapi

import android.content.Intent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @Test
    fun aCancelledSignInClosesTheCallbackWithoutAnError() {
        val intent = Intent().putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
            .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL)
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(screen.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePayCallbackClosesOnAnIntentThatIsNoAnswer() {
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup().get().isFinishing)
    }
}
