/*
 * Lets the user pick files across category tabs and starts compression of the selected ones. It
 * keeps a running selection count from RestoreUpEvent messages on the RxBus, stored in the shared
 * GlobalAllLivedata total and shown in the bottom bar. When the operation button is pressed, it
 * collects the paths of selected entries from six GlobalAllLivedata lists and passes them to
 * ZipFileSetActivity. The total is reset in onCreate, the bus subscription is made in onResume,
 * and it is disposed in onStop.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.Serializable

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.one_category.ViewPagerZipAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity

class ZipListActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var tabLayout: TabLayout
    private lateinit var vpgFileRecovered: ViewPager
    private lateinit var viewPagerAdapter: ViewPagerZipAdapter
    private lateinit var tvSelectNum: TextView
    /**
     * Holds the active RxBus subscription. It is null until the first onResume, and it is replaced
     * on each resume.
     */
    private var disposable: Disposable? = null
    /**
     * Holds the selected paths. It is rebuilt from scratch on every button press and then sent as
     * the intent extra. Its elements are typed nullable, so a null path would be passed through as
     * is.
     */
    private val compressionList = arrayListOf<String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zip_list)
        Log.w("devtag11111", "  onCreate")
        // Runs before the pager and its pages are built, so the shared count and selection state
        // start empty each time this screen is created.
        clearDataStatus()
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.btn_zip_operation).setOnClickListener(this)
        findViewById<View>(unzip.shartine.mobile.R.id.tv_cancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        vpgFileRecovered = findViewById(R.id.vpg_file_recovered)
        tabLayout = findViewById(R.id.tab_layout)
        tvSelectNum = findViewById(unzip.shartine.mobile.R.id.tv_select_num)
        viewPagerAdapter = ViewPagerZipAdapter(supportFragmentManager, 1, 0)
        vpgFileRecovered.adapter = viewPagerAdapter
        // Builds the tabs from the adapter's pages, so it has to follow the adapter assignment
        // above.
        tabLayout.setupWithViewPager(vpgFileRecovered)
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on every resume, because onStop disposes the subscription.
        initData()
    }

    override fun onStop() {
        super.onStop()
        // While the activity is stopped, no event updates the count or the bottom bar.
        disposable?.dispose()
    }

    private fun initData() {
        // Each restore event adds its count to the global selection total and refreshes the bottom bar
        disposable?.dispose()
        disposable = RxBus.getInstance().toFlowable(RestoreUpEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { restoreUpEvent ->
                val tvRestore = findViewById<TextView>(R.id.tv_select_num)
                tvRestore.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_recovered).visibility = View.GONE
                // Worked example: if the total is 3 and an event carries 2, the total becomes 3 +
                // 2 = 5 and the label shows 5 items.
                GlobalAllLivedata.instance.allNumber = GlobalAllLivedata.instance.allNumber +
                        restoreUpEvent.number
                val allNumber = GlobalAllLivedata.instance.allNumber
                Log.w("devtag11111", "  size =$allNumber")
                val size2 = restoreUpEvent.number
                Log.w("devtag11111", "  restoreUpEvent.number =" + size2)
                // A total of zero hides both the count and the bottom bar and shows tv_recovered
                // again, reversing what every event first does above.
                if (allNumber == 0) {
                    tvSelectNum.text = "已选择(0项)"
                    tvSelectNum.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_recovered).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                    tvSelectNum.text = "已选择(" + allNumber + "项)"
                }
            }
        // The hint is shown on every resume, whether or not any event has arrived.
        val tvHint = findViewById<TextView>(R.id.tv_hint)
        tvHint.visibility = View.VISIBLE
    }

    private fun clearDataStatus() {
        GlobalAllLivedata.instance.allNumber = 0
        GlobalAllLivedata.instance.setClearStatus()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_zip_operation -> {
                summaryData()
            }
            else -> {}
        }
    }

    /**
     * Collects paths in a fixed order: photos, videos, documents, QQ files, WeChat files, then
     * audio. Only entries with isSelect set are kept, and duplicate paths are not removed.
     */
    private fun summaryData() {
        compressionList.clear()
        for (image in GlobalAllLivedata.instance.getPhotoInfoList()) {
            if (image.isSelect) {
                compressionList.add(image.imgPath)
            }
        }
        for (image in GlobalAllLivedata.instance.getVideoInfoList()) {
            if (image.isSelect) {
                compressionList.add(image.imgPath)
            }
        }
        for (image in GlobalAllLivedata.instance.getDocInfoList()) {
            if (image.isSelect) {
                compressionList.add(image.imgPath)
            }
        }
        for (image in GlobalAllLivedata.instance.getQQFileInfoList()) {
            if (image.isSelect) {
                compressionList.add(image.imgPath)
            }
        }
        for (image in GlobalAllLivedata.instance.getWechatFileInfoList()) {
            if (image.isSelect) {
                compressionList.add(image.imgPath)
            }
        }
        for (image in GlobalAllLivedata.instance.getAudioInfoList()) {
            if (image.isSelect) {
                compressionList.add(image.imgPath)
            }
        }
        // With nothing selected, a toast is shown and no activity starts. Otherwise the list goes
        // out as a Serializable extra under ZIP_FILE_LIST, and the receiver must read it with that
        // same key.
        if (compressionList.size < 1){
            Toast.makeText(this,"请选择要进行压缩的文件",Toast.LENGTH_SHORT).show()
        }else {
            Log.w("devtag","hahah = "+compressionList.size)
            startActivity(
                Intent(this, ZipFileSetActivity::class.java).putExtra(
                    "ZIP_FILE_LIST",
                    compressionList as Serializable
                )
            )
        }
    }
}
