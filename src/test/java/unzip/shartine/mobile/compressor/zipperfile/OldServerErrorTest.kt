package unzip.shartine.mobile.compressor.zipperfile

import common.ApiResponse
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unzip.shartine.mobile.compressor.zipperfile.base.BaseObserver
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils

/** O: a refused server answer reaches the screen as the fixed message, and an expired token sends it to login. */
@RunWith(RobolectricTestRunner::class)
class OldServerErrorTest {
    private val seen = mutableListOf<String>()
    private val view = object : BaseView {
        override fun setPresenter() {}
        override fun showToast(msg: String) { seen.add(msg) }
        override fun toLoginPage() { seen.add("login") }
        override fun showStartQMUITipDialog() {}
        override fun dismissStartQMUITipDialog() {}
        override fun showNotCancelQMUITipDialog() {}
        override fun dismissNotCancelQMUITipDialog() {}
        override fun showWheelProgressDialog(progress: Int, text: String) {}
        override fun dismissWheelProgressDialog() {}
    }

    private fun deliver(response: ApiResponse<String>) {
        Observable.just(response).compose(RxUtils.getBaseResponseTObservableTransformer<String>())
            .subscribe(object : BaseObserver<String>(view) { override fun onNext(t: String) { seen.add("data:$t") } })
    }

    @Test
    fun answersMapToMessagesAndExpiredTokenLogsOut() {
        deliver(ApiResponse(200, "ok", null, "PAID"))
        deliver(ApiResponse(500, "expired", "7000002", null))
        deliver(ApiResponse(500, "down", null, null))
        assertEquals(listOf("data:PAID", "token过期", "login", "请求出错"), seen)
    }
}
