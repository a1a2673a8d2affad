/*
 * Shows one image file as a single-page PDF with a floating action menu. onCreate may set a
 * secure-window flag, then initData reads the "url" and "type" extras, decodes the image and hands
 * it to makePDF. makePDF draws the image onto a page the size of the bitmap, saveFile writes the
 * document to the temporary path, and viewPDFFile loads that file into the PDFView. handleEvents
 * then wires the back button and the floating buttons for the menu toggle, a go-to-page dialog,
 * sharing, a screenshot of the viewer and the favourite flag. initData must run before
 * handleEvents because the click handlers read mUrlImage, which is set only in initData.
 */
package unzip.shartine.mobile.compressor.zipperfile.office

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.ImageActivity
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class ScreenShotViewerActivity : AppCompatActivity() {
    /**
     * Holds the stored favourite state read through Utils.isFileFavorite; the favourite button
     * flips it and saves it back.
     */
    private var mIsFavorite = false
    /**
     * True while the floating menu is expanded; each tap on the main button inverts it.
     */
    private var mIsShowMenu = false
    /**
     * Taken from the "type" extra; when it is 1, the watermark layout keeps the visibility set in
     * its layout file.
     */
    private var type = 0
    /**
     * Set from the "url" extra in initData; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUrlImage: String
    /**
     * A new document is built on each makePDF call, and saveFile closes it in its finally block.
     */
    private var pdfDocument: PdfDocument? = null
    private var outputPDF = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // The secure flag is set unless the user is both logged in and VIP, or interfaceReplace is
        // "true"; for example, a logged-in user without VIP gets it while interfaceReplace is
        // anything else.
        if (!MMKVCache.isLogin || !MMKVCache.isVip) {
            if (MMKVCache.interfaceReplace != "true") {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(1)
        setContentView(R.layout.activity_screen_viewer)
        initData()
        handleEvents()
    }

    private fun initData() {
        getExternalFilesDir(null)?.delete()
        // The temporary PDF sits inside the external files directory, or inside the internal
        // files directory when external storage is unavailable.
        outputPDF = File(getExternalFilesDir(null) ?: filesDir, "temp.pdf").absolutePath
        // The activity cannot run without a path: if the "url" extra is missing, the !! throws.
        mUrlImage = intent.getStringExtra("url")!!
        type = intent.getIntExtra("type", 0)
        // The watermark shows only when the user is not both logged in and VIP, interfaceReplace
        // is not "true" and loadAdSwitch is "true"; in every other case it is hidden.
        if (type != 1) {
            if (!MMKVCache.isLogin || !MMKVCache.isVip) {
                if (MMKVCache.interfaceReplace != "true" && MMKVCache.loadAdSwitch == "true") {
                    findViewById<LinearLayout>(R.id.ll_shuiyin_root11).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_shuiyin_root11).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_shuiyin_root11).visibility = View.GONE
            }
        }
        val mainImg: Bitmap?
        try {
            // If decoding fails with an IOException, no PDF is made and a toast appears, but the
            // favourite state below is still read.
            mainImg = MediaStore.Images.Media.getBitmap(
                contentResolver,
                Uri.fromFile(File(mUrlImage))
            )

            makePDF(mainImg)
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                "File Load Error!",
                Toast.LENGTH_LONG
            ).show()
        }
        // This runs whether or not the PDF was built.
        mIsFavorite = Utils.isFileFavorite(mUrlImage, this)
        if (mIsFavorite) {
            findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
        } else {
            findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
        }
    }

    private fun handleEvents() {
        findViewById<FloatingActionButton>(R.id.fab).visibility = View.INVISIBLE

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<FloatingActionButton>(R.id.fab)
            .setOnClickListener(View.OnClickListener {
                // The first tap shows the snapscreen, share and favourite rows and the next tap
                // hides them; the go-to-page row stays hidden in both states.
                if (!mIsShowMenu) {
                    mIsShowMenu = true
                    findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.mipmap.share_icon)
                    findViewById<LinearLayout>(R.id.layout_fab_gotopage).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_fab_snapscreen).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_fab_share).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_fab_favourite).visibility = View.VISIBLE
                } else {
                    mIsShowMenu = false
                    findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.mipmap.share_icon)
                    findViewById<LinearLayout>(R.id.layout_fab_gotopage).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_fab_snapscreen).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_fab_share).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_fab_favourite).visibility = View.GONE
                }
            })

        findViewById<FloatingActionButton>(R.id.fab_gotopage)
            .setOnClickListener(View.OnClickListener {
                val dialog: Dialog = Dialog(this@ScreenShotViewerActivity)
                dialog.setContentView(R.layout.layout_dialog_gotopage)
                val window = dialog.window
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Because the dialog can't be cancelled, only the two buttons close it.
                dialog.setCancelable(false)
                dialog.findViewById<Button>(R.id.btnOke).setOnClickListener {
                    val pageNumber =
                        dialog.findViewById<EditText>(R.id.edtPageNumber).text.toString()
                            .trim()
                    // An empty entry shows a toast and leaves the dialog open for another try.
                    if (pageNumber == "") {
                        Toast.makeText(
                            this@ScreenShotViewerActivity,
                            getString(R.string.app_name),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        dialog.dismiss()
                        findViewById<PDFView>(R.id.pdfView).fromFile(File(mUrlImage))
                            .enableSwipe(true)
                            .defaultPage(pageNumber.toInt() - 1)
                            .enableAnnotationRendering(true)
                            .scrollHandle(DefaultScrollHandle(this@ScreenShotViewerActivity))
                            .load()
                    }
                }
                dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            })
        findViewById<FloatingActionButton>(R.id.fab_share)
            .setOnClickListener(View.OnClickListener {
                // The authority must match a FileProvider declared for the app, and getUriForFile
                // throws IllegalArgumentException for a file outside that provider's configured
                // paths.
                val imageUri = FileProvider.getUriForFile(
                    this@ScreenShotViewerActivity,
                    "unzip.shartine.mobile.provider",
                    File(mUrlImage)
                )
                startActivity(
                    Intent.createChooser(
                        Utils.fileShareIntent(
                            getString(R.string.app_name),
                            imageUri
                        ), "share.."
                    )
                )
            })
        findViewById<FloatingActionButton>(R.id.fab_snapscreen)
            .setOnClickListener(View.OnClickListener {
                // Captures the layoutPdf view, saves it through Utils.saveBitmap and opens
                // ImageActivity with the saved path in the "path" extra; a null screenshot makes
                // the !! throw.
                val bitmap1 = Utils.takeScreenshot(findViewById<ConstraintLayout>(R.id.layoutPdf))
                val path = Utils.saveBitmap(bitmap1!!, this@ScreenShotViewerActivity)
                val intent = Intent(
                    this@ScreenShotViewerActivity,
                    ImageActivity::class.java
                )
                intent.putExtra("path", path)
                startActivity(intent)
            })
        findViewById<FloatingActionButton>(R.id.fab_favourite)
            .setOnClickListener(View.OnClickListener {
                if (!mIsFavorite) {
                    mIsFavorite = true
                    findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
                } else {
                    mIsFavorite = false
                    findViewById<FloatingActionButton>(R.id.fab_favourite).setImageResource(R.mipmap.share_icon)
                }
                // The new state is saved straight away, so it outlives this screen.
                Utils.setFileFavorite(mUrlImage, this@ScreenShotViewerActivity, mIsFavorite)
            })


    }

    /**
     * The page takes the bitmap's pixel size as its dimensions. For example, a 1080×1920 bitmap
     * gives a 1080×1920 page numbered 1, and drawing at the origin without scaling fills it
     * exactly. A null bitmap only shows the error toast.
     */
    fun makePDF(bitmap: Bitmap?) {
        if (bitmap != null) {
            pdfDocument = PdfDocument()
            val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
            val page = pdfDocument!!.startPage(pageInfo)
            val canvas = page.canvas
            val paint = Paint()
            paint.color = Color.parseColor("#FFFFFF")
            canvas.drawBitmap(bitmap, 0F, 0F, null)
            pdfDocument!!.finishPage(page)
            // writeTo needs every page finished first, so saveFile runs only after finishPage.
            saveFile()
        } else {
            Toast.makeText(
                applicationContext,
                "File Load Error!",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun saveFile() {
        // Guards against being called before makePDF has built a document.
        if (pdfDocument == null) {
            Log.i("local-dev", "pdfDocument in 'saveFile' function is null")
            return
        }
        val parentFolder = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ), "ImgToPDF"
        )
        if (!parentFolder.exists()) {
            parentFolder.mkdir()
        }
        val file = File(outputPDF)
        try {
            // use closes the stream even when writing fails, and viewPDFFile runs only after a
            // successful write.
            FileOutputStream(file).use { pdfDocument!!.writeTo(it) }
            viewPDFFile()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing here frees the document whether or not the write worked; it can't be written
            // again afterwards, so each makePDF call builds a fresh one.
            pdfDocument!!.close()
        }
    }

    fun viewPDFFile() {
        val file = File(outputPDF)
        // Loads the temporary file with PDFView's default settings, replacing any document already
        // shown.
        findViewById<PDFView>(R.id.pdfView).fromFile(file).load()
    }


    override fun onBackPressed() {
        // Back always returns RESULT_OK with an empty Intent, so the caller receives no extras.
        val i = Intent()
        setResult(RESULT_OK, i)
        finish()
    }
}
