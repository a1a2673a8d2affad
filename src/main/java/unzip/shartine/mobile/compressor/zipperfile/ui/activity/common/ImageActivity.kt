package unzip.shartine.mobile.compressor.zipperfile.ui.activity.common

import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter
import java.io.File

/**
 * Shows the page named by the extras "key_title" and "key_link" (or the image file under "path") in a
 * WebView, with a mask over it until a page finishes loading.
 */
class ImageActivity : BaseActivity<BasePresenter<*>>() {
    private lateinit var title:String
    private lateinit var path:String
    private lateinit var rlMask: RelativeLayout
    override fun getView(): Int {
        return R.layout.activity_image
    }

    override fun setPresenter() {

    }

    override fun init() {
       // Both lateinit fields get a value on every path, so later reads of path cannot fail. Both
       // keys, when present, must hold Strings, or the casts fail. Without a title it is "unknown";
       // with no extras the path is empty.
       intent.run {
           if(extras != null){
               title = intent.extras!!.get("key_title") as String? ?: "unknown"
               // A file handed under "path" (the screenshot viewer's snapshot) is shown by its file URL.
               path = intent.extras!!.get("key_link") as String? ?: Uri.fromFile(File(intent.getStringExtra("path").orEmpty())).toString()
           }
            if(intent.extras == null){
                title = "unknown"
                path = ""
            }
        }
        rlMask = findViewById(R.id.rl_mask_how_to)

        var tvTitle = findViewById<TextView>(R.id.tv_navigation_bar_center)
        tvTitle.text = title

        findViewById<ImageView>(R.id.iv_navigation_bar_left).setOnClickListener {
            finish()
        }

    }

    override fun setData() {
       LogUtils.w("devtrace","path = $path")
       loadUrl()

    }


    override fun showToast(msg: String) {
    }


    private fun loadUrl(){
        var webView = findViewById<WebView>(R.id.wv_how_to)
        if(webView!=null){
            val webSettings = webView.settings
            // Wide viewport plus overview mode fits the page width to the screen.
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.javaScriptEnabled = true//设置JS可用
            webSettings.builtInZoomControls = true//设置支持缩放
            webSettings.setSupportZoom(true)//设置支持放大缩小
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            // file URLs (the snapshot) load only with file access, off by default from API 30
            webSettings.allowFileAccess = true

            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object:WebViewClient() {
                // Every link opens in this same WebView, so navigation stays inside the activity.
                override fun shouldOverrideUrlLoading(view:WebView ,url:String): Boolean {
                    view.loadUrl(url)
                    return true
                }

                // This runs for each page that finishes loading; only the first call changes
                // anything.
                override fun onPageFinished( view:WebView ,url:String) {
                    super.onPageFinished(view,url)
                    rlMask.visibility = View.GONE
                }
            }

            Log.w("devtrace","path =$path")
            webView.loadUrl(path)
        }
    }

}
