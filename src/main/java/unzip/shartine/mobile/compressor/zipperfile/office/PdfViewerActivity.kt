/*
 * Shows a PDF file, whose path arrives in the URL intent extra, in a PDFView, and offers floating
 * buttons to jump to a page, share, capture the screen and toggle a favorite flag. onCreate first
 * uses the MMKVCache login, VIP and interface-replace values to decide whether to block
 * screenshots. initData then loads the document and reads the favorite state, and handleEvents
 * wires up the buttons. The same cache values decide whether the share icon appears, and together
 * with the ad switch they decide the watermark layout. Every handler reads mUrlFilePdf, so
 * initData must run before any click.
 */
package unzip.shartine.mobile.compressor.zipperfile.office

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.ImageActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

class PdfViewerActivity : AppCompatActivity() {

    private lateinit var mUrlFilePdf: String
    /**
     * Value of the TYPE extra, defaulting to 0; only 1 is singled out, and it leaves the watermark
     * layout at its layout default.
     */
    private var type: Int = 0

    /**
     * Tracks whether the four fab sub-menu rows are expanded; it is flipped on each fab tap.
     */
    private var mIsShowMenu: Boolean = false
    /**
     * Loaded from Utils in initData and written back on each toggle.
     */
    private var mIsFavorite : Boolean = false// false not favorite, true favorite

    override fun onCreate(savedInstanceState: Bundle?) {
        // Block screenshots unless the user is a logged-in VIP or the interface is replaced
        if ((!MMKVCache.isLogin() || !MMKVCache.isVip()) && MMKVCache.getInterfaceReplace() != "true") {
            // FLAG_SECURE makes the system block screenshots and blank the window in recent-apps
            // previews; it is added before super.onCreate and before the layout is inflated.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_pdf_viewer)
        initData()
        handleEvents()

        // Mirrors the screenshot condition: the share icon is made visible only for a logged-in
        // VIP or when interface replace is "true".
        if((MMKVCache.isLogin() && MMKVCache.isVip())||MMKVCache.getInterfaceReplace() == "true"){
            val mShare = findViewById<ImageView>(R.id.pdf_share)
            mShare.visibility = View.VISIBLE
            mShare.setOnClickListener {
                shareFileVideo(mUrlFilePdf)
            }
        }

    }



    private fun shareFileVideo(path: String){

        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            this,
            (applicationContext?.packageName) + ".provider",
           File(path)
        )


        val intent = Intent(Intent.ACTION_SEND)
        intent.setType(OpenFileUtil.getStrType(path))
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent,"share"))
    }

    private fun initData() {

        // The !! throws a NullPointerException if the caller left out the URL extra.
        mUrlFilePdf = intent.getStringExtra(Constants.URL)!!
        type = intent.getIntExtra(Constants.TYPE, 0)

        if (type == 1) {
        } else {
            // The watermark is hidden for a logged-in VIP, when interface replace is "true", or
            // when the ad switch is anything but "true"; for example, a non-VIP user with the
            // switch at "true" and no replace sees it.
            if((MMKVCache.isLogin() && MMKVCache.isVip())||MMKVCache.getInterfaceReplace() == "true"||MMKVCache.getLoadAdSwitch()!="true"){
                findViewById<LinearLayout>(R.id.ll_shuiyin_root).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_shuiyin_root).visibility = View.VISIBLE
            }
        }
        // Opens the document at page 0; the go-to-page handler repeats this chain with another
        // start page.
        findViewById<PDFView>(R.id.pdfView).fromFile(File(mUrlFilePdf))
            .enableSwipe(true) // allows to block changing pages using swipe
            .defaultPage(0)
            .enableAnnotationRendering(true)
            .scrollHandle(DefaultScrollHandle(this))
            .load()

        // Reads the stored favorite flag for this path so the toggle starts from the saved state.
        mIsFavorite = Utils.isFileFavorite(mUrlFilePdf, this)
        if (mIsFavorite) {
            findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
        } else {
            findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
        }

    }

    private fun handleEvents() {

        // The main fab starts invisible, so its menu listener below fires only if something else
        // makes it visible.
        findViewById<FloatingActionButton>(R.id.fab).setVisibility(View.INVISIBLE)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }

        // action click fab menu
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // Each tap flips mIsShowMenu and shows or hides all four sub-menu rows together.
            if (mIsShowMenu == false) {
                mIsShowMenu = true
                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.mipmap.share_icon)
                findViewById<LinearLayout>(R.id.layout_fab_gotopage).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.layout_fab_snapscreen).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.layout_fab_share).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.layout_fab_favourite).setVisibility(View.VISIBLE)
            } else {
                mIsShowMenu = false
                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.mipmap.share_icon)
                findViewById<LinearLayout>(R.id.layout_fab_gotopage).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.layout_fab_snapscreen).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.layout_fab_share).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.layout_fab_favourite).setVisibility(View.GONE)
            }
        }

        // action fab go to page
        findViewById<FloatingActionButton>(R.id.fab_gotopage).setOnClickListener {

            val dialog = Dialog(this)
            dialog.setContentView(R.layout.layout_dialog_gotopage)
            dialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setCancelable(false)

            // Empty input keeps the dialog open and shows a toast; any other input closes the
            // dialog before the reload.
            dialog.findViewById<Button>(R.id.btnOke).setOnClickListener {
                val pageNumber = dialog.findViewById<EditText>(R.id.edtPageNumber).text.toString().trim()
                if (pageNumber.equals("")){
                    Toast.makeText(this, getString(R.string.app_name), Toast.LENGTH_LONG).show()
                }else{
                    dialog.dismiss()
                    // The entry counts from 1 and defaultPage counts from 0, so typing 5 opens
                    // index 4; non-numeric text makes parseInt throw, and the catch only logs it.
                    try{
                        // recycle releases the loaded document before the file is reopened at the
                        // chosen page.
                        findViewById<PDFView>(R.id.pdfView).recycle()
                        findViewById<PDFView>(R.id.pdfView).fromFile(File(mUrlFilePdf))
                            .enableSwipe(true) // allows to block changing pages using swipe
                            .defaultPage(Integer.parseInt(pageNumber) - 1)
                            .enableAnnotationRendering(true)
                            .scrollHandle(DefaultScrollHandle(this))
                            .load()
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }

                }
            }

            dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

        findViewById<FloatingActionButton>(R.id.fab_share).setOnClickListener {

            // This uses a fixed authority, not the package-based one in shareFileVideo; it must
            // match a provider declared in the manifest.
            val uri = FileProvider.getUriForFile(
                this,
                "unzip.shartine.mobile.provider",
                File(mUrlFilePdf)
            )
            startActivity(Intent.createChooser(Utils.fileShareIntent(getString(R.string.app_name), uri), "share.."))
        }

        findViewById<FloatingActionButton>(R.id.fab_snapscreen).setOnClickListener {
            // Captures the layoutPdf view into a bitmap; the !! below throws if takeScreenshot
            // returns null, and the saved file path goes to ImageActivity under the "path" key.
            val bitmap = Utils.takeScreenshot(findViewById(R.id.layoutPdf))
            val path = Utils.saveBitmap(bitmap!!, this)
            val intent = Intent(this, ImageActivity::class.java)
            intent.putExtra("path", path)
            startActivity(intent)

        }

        findViewById<FloatingActionButton>(R.id.fab_favourite).setOnClickListener {
            if (mIsFavorite) {
                mIsFavorite = false
                findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
            } else {
                mIsFavorite = true
                findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
            }
            // Saves the new state after each toggle, so the next initData for this path reads it
            // back.
            Utils.setFileFavorite(mUrlFilePdf, this, mIsFavorite)
        }


    }



    override fun onBackPressed() {
        // Always returns RESULT_OK with an empty Intent; the btnBack listener also ends here.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
