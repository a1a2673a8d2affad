/*
 * Displays a web page in a WebView. init reads the title and URL from the launching intent's
 * extras, and setData then calls loadUrl, which configures the WebView and starts loading path. A
 * mask view covers the page until the WebViewClient reports a finished page. init must run before
 * setData, because path and rlMask are lateinit and loadUrl reads both of them.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.common

import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter

class WebViewActivity : BaseActivity<BasePresenter<*>>() {
    private lateinit var title: String
    private lateinit var path: String
    private lateinit var rlMask: RelativeLayout
    override fun getView(): Int {
        return R.layout.acty_common_webview
    }

    override fun setPresenter() {

    }

    override fun init() {
        // With extras, "key_title" and "key_link" must both hold Strings, since a missing key or
        // another type makes the non-null cast throw. Without extras, a fixed title and URL are
        // used instead.
        if (intent.extras != null) {
            title = intent.extras!!.get("key_title") as String
            path = intent.extras!!.get("key_link") as String
            var tvTitle = findViewById<TextView>(R.id.tv_navigation_bar_center)
            tvTitle.text = title
        } else {
            var tvTitle = findViewById<TextView>(R.id.tv_navigation_bar_center)
            tvTitle.text = "官网"
            path = "http://www.vendor.example"
        }
        rlMask = findViewById<RelativeLayout>(R.id.rl_mask_how_to)
        findViewById<ImageView>(R.id.iv_navigation_bar_left).setOnClickListener {
            finish()
        }
    }

    override fun setData() {
        loadUrl()
    }

    override fun showToast(msg: String) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }

    private fun loadUrl() {
        var webView = findViewById<WebView>(R.id.wv_how_to)
        // If the layout has no wv_how_to view, nothing loads and the mask stays visible.
        if (webView != null) {
            val webSettings = webView.settings
            webSettings.layoutAlgorithm =
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.javaScriptEnabled = true//设置JS可用
            webSettings.builtInZoomControls = true//设置支持缩放
            webSettings.setSupportZoom(true)//设置支持放大缩小
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true

            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object : WebViewClient() {
                // Returning true after loading the URL here keeps clicked links inside this
                // WebView instead of handing them to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }

                // Hiding rlMask reveals the page. Any later page finishes only set GONE again.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    rlMask.visibility = View.GONE
                }
            }

            Log.w("devtrace", "path =$path")
            webView.loadUrl(path)
        }
    }
}
