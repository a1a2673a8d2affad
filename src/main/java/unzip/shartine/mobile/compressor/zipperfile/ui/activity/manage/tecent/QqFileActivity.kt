/*
 * Shows a tabbed pager of fragments from ViewPagerAdapter, with two top bars that switch the
 * screen between normal and selection mode. Taps on edit, cancel and select post RestoreDownEvent
 * codes to RxBus. A subscription to RestoreUpEvent updates the selected-count label and restores
 * the normal bar when the event carries clear status. The text of tvSelect is the only record of
 * the select-all state. onPause and onStop both reset the bars and labels and post code 1, so
 * leaving the screen ends selection mode.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.one_category.ViewPagerAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent

class QqFileActivity : AppCompatActivity(), View.OnClickListener {

    private var viewPagerAdapter: ViewPagerAdapter? = null

    private lateinit var vpgFileRecovered: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var tvSelectNum: TextView
    private lateinit var tvSelect: TextView
    private lateinit var rlTop2: RelativeLayout
    private lateinit var rlTop: RelativeLayout

    /**
     * Holds the RestoreUpEvent subscription made in initData until onDestroy disposes it.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qq_file)
        // initView must come first, because the subscriber and the lifecycle resets write to the
        // lateinit views it assigns.
        initView()
        initData()
    }

    private fun initView() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // These ids are resolved through unzip.shartine.mobile.R, while iv_back and the pager use
        // this module's R.
        findViewById<View>(unzip.shartine.mobile.R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(unzip.shartine.mobile.R.id.tv_select).setOnClickListener(this)
        findViewById<View>(unzip.shartine.mobile.R.id.tv_edit).setOnClickListener(this)

        vpgFileRecovered = findViewById(R.id.vpg_file_recovered)
        tabLayout = findViewById(R.id.tab_layout)

        tvSelectNum = findViewById(unzip.shartine.mobile.R.id.tv_select_num)
        tvSelect = findViewById(unzip.shartine.mobile.R.id.tv_select)

        rlTop2 = findViewById(unzip.shartine.mobile.R.id.rl_top2)
        rlTop = findViewById(unzip.shartine.mobile.R.id.rl_top)

        // The arguments 1 and 0 are passed as given; the Wechat screen differs only in the last
        // one.
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, 1, 0)

        vpgFileRecovered.adapter = viewPagerAdapter

        // The adapter must be attached before this call, which builds one tab per adapter page.
        tabLayout.setupWithViewPager(vpgFileRecovered)
    }

    private fun initData() {

        disposable = RxBus.getInstance()
            .toFlowable(RestoreUpEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Clear status resets the count to zero, restores the select-all label and shows
                // the normal bar. Otherwise only the count changes, so number 3 gives "已选择(3项)".
                if (it.isClearStatus) {
                    tvSelectNum.text = "已选择(0项)"
                    tvSelect.text = "全选"
                    rlTop2.visibility = View.GONE
                    rlTop.visibility = View.VISIBLE
                } else {
                    tvSelectNum.text = "已选择(" + it.number + "项)"
                }
            }

        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE

    }

    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.tv_edit -> {

                // Edit hides the normal bar, shows the selection bar and the bottom bar, then
                // posts code 0.
                findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                RxBus.getInstance().post(RestoreDownEvent("0", 0))
            }

            unzip.shartine.mobile.R.id.tv_cancel -> {
                rlTop.visibility = View.VISIBLE
                rlTop2.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
                RxBus.getInstance().post(RestoreDownEvent("1", 1))
            }

            unzip.shartine.mobile.R.id.tv_select ->
                if (tvSelect.text == "全选") {
                    tvSelect.text = "全不选"
                    RxBus.getInstance().post(RestoreDownEvent("2", 2))
                } else {
                    RxBus.getInstance().post(RestoreDownEvent("3", 3))
                    tvSelect.text = "全选"
                }
        }
    }

    override fun onPause() {
        super.onPause()
        // This repeats the clear-status reset and posts code 1, as cancel does. onStop runs the
        // same steps again, so a pause followed by a stop posts code 1 twice.
        tvSelectNum.text = "已选择(0项)"
        tvSelect.text = "全选"
        rlTop2.visibility = View.GONE
        rlTop.visibility = View.VISIBLE
        RxBus.getInstance().post(RestoreDownEvent("1", 1))
    }

    override fun onStop() {

        super.onStop()
        tvSelectNum.text = "已选择(0项)"
        tvSelect.text = "全选"
        rlTop2.visibility = View.GONE
        rlTop.visibility = View.VISIBLE

        RxBus.getInstance().post(RestoreDownEvent("1", 1))
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops the bus from calling the subscriber once the
        // activity is torn down.
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }
}
