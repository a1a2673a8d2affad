/*
 * Plays a local video whose file path arrives as an intent extra, and lets the user pause, resume,
 * share or delete it. onCreate reads the path before initViews wires the video view and the back,
 * share and delete buttons. Every handler then relies on the shared path field. Deleting goes
 * through a reused confirmation dialog, removes the file and hands the path back to the caller
 * before the screen closes.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.display

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import java.io.File

import kotlinx.android.synthetic.main.activity_video_file_display.*

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.util.StatusBarUtil

class VideoFileDisplayActivity : AppCompatActivity(){

    companion object {
        /**
         * Intent extra key under which callers pass the video's file path.
         */
        const val path_str = "path_video"
    }
    private var path : String? = null
    private var deleteDialog: RecoverDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setActivityWindow(this,window, R.color.bg_app, R.color.bg_app)
        setContentView(R.layout.activity_video_file_display)
        // Must run before initViews, which reads path to decide whether to load and start
        // playback.
        path = intent.extras!!.get(path_str) as String?
        initViews()

    }



    private fun initViews(){

        if (path != null){
            // Playback starts only when the file exists, but the tap toggle below is wired for any
            // non-null path.
            if (File(path!!).exists()){
                videoview.setVideoPath(path)
                videoview.start()
            }

            videoview.setOnClickListener {
                // Each tap flips between pause and play and keeps iv_controll in step: checked
                // means playing.
                if (videoview.isPlaying){
                    iv_controll.isChecked = false
                    videoview.pause()
                }
                else{
                    iv_controll.isChecked = true
                    videoview.start()
                }
            }
        }

        findViewById<TextView>(unzip.shartine.mobile.R.id.tv_navigation_bar_center).text = "视频预览"

        iv_navigation_bar_left.setOnClickListener {
            videoview.pause()
            finish()
        }


        share.setOnClickListener {
            shareFileVideo(path!!)
        }
        delete.setOnClickListener {
            showDeleteDialog()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Volume keys keep their default handling; any other key closes the screen
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            return super.onKeyDown(keyCode, event)

        }
        // Any non-volume key acts like back; returning true marks the event as consumed.
        onBackPressed()
        return true
    }




    private fun showDeleteDialog(){
        // The dialog is built on the first tap and reused after that. Its listener and
        // outside-touch setting are applied again on every call.
        if (deleteDialog == null) {
            deleteDialog = RecoverDialog(
                this,
                "删除时会将源文件一起删除哦，\n 删除后无法恢复，请谨慎操作！", "取消", "确认"
            )
        }
        if (deleteDialog != null) {
            deleteDialog?.setCanceledOnTouchOutside(false)
        }
        if (deleteDialog != null) {
            deleteDialog?.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
                override fun determine() {
                    if (deleteDialog != null) {
                        deleteDialog?.dismiss()
                    }
                    deleteFile()
                }

                override fun cancel() {
                    if (deleteDialog != null) {
                        deleteDialog?.dismiss()
                    }
                }
            })
        }
        if (deleteDialog != null) {
            deleteDialog?.showView()
        }

    }




    /**
     * Playback is paused before the file is removed. The caller gets the deleted path under the
     * "path" extra, with RESULT_CANCELED as the result code.
     */
    private fun deleteFile(){
        videoview.pause()
        File(path!!).delete()
        val intent = Intent()
        intent.putExtra("path",path)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }



    private fun shareFileVideo( filePath:String) {

        // Wraps the file in a content URI from the provider registered as the package name plus
        // ".provider". The read-grant flag lets the chosen app open that URI.
        val videoURI = FileProvider.getUriForFile(this,this.applicationContext.packageName + ".provider", File(filePath))

        val share = Intent(Intent.ACTION_SEND)

        share.type = "video/mp4"

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        share.putExtra(Intent.EXTRA_STREAM, videoURI)


        startActivity(Intent.createChooser(share, "share"))

    }



}
