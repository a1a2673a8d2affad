/*
 * Previews one image file whose path arrives in the "key_path" extra and lets the user share or
 * delete it. onCreate secures the window, reads the path and calls initView, which wires the
 * buttons and hands the path to Glide. If building that request throws, initView falls back to a
 * downsampled decode. Sharing builds a content URI through the app's FileProvider. Deleting asks
 * for confirmation in a reused RecoverDialog, removes the file and returns its path to the caller
 * with result code 10 before finishing.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.display

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.util.StatusBarUtil
import unzip.shartine.mobile.compressor.zipperfile.widget.LeiImageView

class PhotoFileDisplayActivity : AppCompatActivity(),View.OnClickListener {
    private var path: String? = null
    private var deleteDialog: RecoverDialog? = null
    companion object{
        const val key_path = "key_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_photo_diaplay)
        // 禁止截屏和录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarUtil.setActivityWindow(this, getWindow(), R.color.bg_app, R.color.bg_app)
        StatusBarUtil.setNavigationBarWhite(this, getWindow())

        if(intent.extras != null){
            // path stays null when there are no extras or the key is absent. Share and delete then
            // do nothing, and Glide receives a null model.
            path = intent.extras!!.get(key_path) as String?
        }
        initView()
    }

    private fun initView() {
        var tvTitle = findViewById<TextView>(R.id.tv_navigation_bar_center)
        tvTitle.text = "图片预览"

        findViewById<ImageView>(R.id.iv_navigation_bar_left).setOnClickListener {
            this.finish()
        }
        findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        try {
            Glide.with(this)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .into(findViewById<LeiImageView>(R.id.iv_img))
        }catch (e:Exception){
            // This runs only when building the Glide request throws. The fallback decodes the file
            // scaled to the screen and still shows the failure toast.
            var bitmap = imagePathToBitmap(path)
            findViewById<LeiImageView>(R.id.iv_img).setImageBitmap(bitmap)
            LogUtils.w("Exception: ${e.message}")
            Toast.makeText(this@PhotoFileDisplayActivity,"图片资源加载失败，请返回重试",Toast.LENGTH_SHORT).show()

        }
    }

     override fun onClick(v: View) {
        when (v.getId()) {
            unzip.shartine.mobile.R.id.delete -> {
                showDeleteDialog()
            }
            unzip.shartine.mobile.R.id.share -> {
                path?.let { shareFileVideo(it) }
            }

        }
    }



    private fun showDeleteDialog() {
        // The dialog is created once and reused. The listener is attached again on each show and
        // calls deleteFile, which reads path at that moment.
        if (deleteDialog == null) {
            deleteDialog = RecoverDialog(this, "删除时会将源文件一起删除哦，\n 删除后无法恢复，请谨慎操作！", "取消", "确认")
        }
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                deleteDialog?.dismiss()
                deleteFile()
            }
            override fun cancel() {
                deleteDialog?.dismiss()
            }
        })
        deleteDialog?.showView()
    }

    private fun deleteFile() {
        if(path!=null){
            var file = File(path!!)
            file.delete()
            // 将已删除的路径返回给调用方
            var intent = Intent()
            // The caller receives the deleted path under "key_path" together with result code 10,
            // and the preview then closes.
            intent.putExtra("key_path",path)
            setResult(10,intent)
            finish()
        }

    }

    private fun shareFileVideo(path: String)  {
        // The authority is the package name plus ".provider". It must match a declared
        // FileProvider whose paths cover this file, or getUriForFile throws
        // IllegalArgumentException.
        val contentUri: Uri = FileProvider.getUriForFile(this,applicationContext.packageName + ".provider", File(path))

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("image/*")
        // This flag grants the receiving app read access to the content URI, which it could not
        // open otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION )
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        this.startActivity(Intent.createChooser(shareIntent, "Share Photo"))
    }

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes pixels with
     * an integer sample size taken from the longer side divided by the matching screen side.
     */
    private fun imagePathToBitmap(imagePath: String?): Bitmap {
        //创建Options对象
        var opts = BitmapFactory.Options()
        opts.inJustDecodeBounds=true//表示BitmapFactory.decodeFile()不加载bitmap进内存,但此时有bitmap宽高属性了
        var bitmap = BitmapFactory.decodeFile(imagePath, opts)
        //判断照片长宽比
        var imgWidth=opts.outWidth
        var imgHeight=opts.outHeight
        var screenWidth=resources.displayMetrics.widthPixels
        var screenHeight=resources.displayMetrics.heightPixels
        var compress = 1
        opts.inSampleSize=compress//default value is 1
        // For example, a 4000x3000 image on a 1080x1920 screen is wider than tall, so compress =
        // 4000/1080 = 3 by integer division. The decoder rounds the sample size down to a power of
        // two, 2, which gives 2000x1500. Square images take the height branch, and images within
        // the screen keep sample size 1.
        if(imgWidth>imgHeight){
            if (imgWidth>screenWidth){
                compress = imgWidth/screenWidth
                opts.inSampleSize=compress
            }
        }else{
            if (imgHeight>screenHeight){
                compress = imgHeight/screenHeight
                opts.inSampleSize=compress
            }
        }
        opts.inJustDecodeBounds=false
        bitmap = BitmapFactory.decodeFile(imagePath, opts)
        return bitmap
    }
}
