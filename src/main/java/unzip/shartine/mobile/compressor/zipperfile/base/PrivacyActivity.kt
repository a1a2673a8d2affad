/*
 * Shows a web page in a WebView under a title bar, taking the address and title from the intent's
 * extras or using a fixed fallback when there are none. onCreate wires the back icon to finish(),
 * captures the mask view and calls loadUrl. loadUrl keeps every link inside the WebView and hides
 * the mask when a page finishes.
 */
package unzip.shartine.mobile.compressor.zipperfile.base

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import unzip.shartine.mobile.compressor.zipperfile.R

class PrivacyActivity : AppCompatActivity() {
    private lateinit var path: String
    private lateinit var title: String
    private lateinit var rlMask: RelativeLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net)
        val tvNavigationBarCenter = findViewById<TextView>(R.id.tv_navigation_bar_center)
        val ivNavigationBarLeft = findViewById<ImageView>(R.id.iv_navigation_bar_left)
        // When extras exist, key_title and key_link must both be Strings; a missing or non-String
        // value makes the cast throw.
        if (intent.extras != null) {
            val extras = intent.extras!!
            title = extras["key_title"] as String
            path = extras["key_link"] as String
            tvNavigationBarCenter.text = title
        } else {
            tvNavigationBarCenter.text = "官网"
            path = "http://www.company.example"
        }
        // Assigned before loadUrl because onPageFinished reads this lateinit field.
        rlMask = findViewById<RelativeLayout>(R.id.rl_mask_how_to)
        ivNavigationBarLeft.setOnClickListener { finish() }
        loadUrl()
    }

    private fun loadUrl() {
        val webView = findViewById<WebView>(R.id.wv_how_to)
        if (webView != null) {
            val webSettings = webView.settings
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.javaScriptEnabled = true
            webSettings.builtInZoomControls = true
            webSettings.setSupportZoom(true)
            // A wide viewport with overview mode scales a desktop-width page down to the screen
            // width.
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webView.settings.javaScriptEnabled = true
            //设置Web视图
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object : WebViewClient() {
                // Loads each clicked link in this same WebView and returns true, so no other app
                // is asked to open it.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    rlMask.visibility = View.GONE
                }
            }
            Log.w("devtag", "path =$path")
            webView.loadUrl(path)
        }
    }

}
