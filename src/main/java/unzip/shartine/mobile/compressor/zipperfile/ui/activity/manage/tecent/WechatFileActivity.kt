/*
 * Pairs a tabbed fragment pager with a selection mode, using the same layout of ids as
 * QqFileActivity but a different layout file and a different last adapter argument. User actions
 * travel outward as RestoreDownEvent codes on RxBus, and counts come back as RestoreUpEvent. The
 * subscription and every reset path here also hide ll_bottom_root, so the bottom bar disappears
 * whenever the normal top bar returns. All view state is reset in onPause and onStop, and each of
 * them posts code 1.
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

class WechatFileActivity : AppCompatActivity(), View.OnClickListener {

    private var viewPagerAdapter: ViewPagerAdapter? = null

    private lateinit var vpgFileRecovered: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var tvSelectNum: TextView
    private lateinit var tvSelect: TextView
    private lateinit var rlTop2: RelativeLayout
    private lateinit var rlTop: RelativeLayout

    /**
     * Keeps the RestoreUpEvent subscription alive across the activity's life; only onDestroy
     * disposes it.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_file)
        // The lateinit views assigned in initView are used by the subscriber that initData
        // registers, so this order matters.
        initView()
        initData()
    }

    private fun initView() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<View>(unzip.shartine.mobile.R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(unzip.shartine.mobile.R.id.tv_select).setOnClickListener(this)
        findViewById<View>(unzip.shartine.mobile.R.id.tv_edit).setOnClickListener(this)

        vpgFileRecovered = findViewById(R.id.vpg_file_recovered)
        tabLayout = findViewById(R.id.tab_layout)

        tvSelectNum = findViewById(unzip.shartine.mobile.R.id.tv_select_num)
        tvSelect = findViewById(unzip.shartine.mobile.R.id.tv_select)

        rlTop2 = findViewById(unzip.shartine.mobile.R.id.rl_top2)
        rlTop = findViewById(unzip.shartine.mobile.R.id.rl_top)

        // The last argument is 1 here and 0 in QqFileActivity; nothing else in construction
        // differs.
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, 1, 1)

        vpgFileRecovered.adapter = viewPagerAdapter
        // Called after the adapter is set, so the tabs mirror the adapter's pages.
        tabLayout.setupWithViewPager(vpgFileRecovered)


    }

    private fun initData() {

        // observeOn moves delivery to the main thread, so events posted from any thread can safely
        // write to views.
        disposable = RxBus.getInstance()
            .toFlowable(RestoreUpEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Clear status fully returns to normal mode, including the bottom bar. A plain
                // update only rewrites the count, for example number 5 gives "已选择(5项)".
                if (it.isClearStatus) {
                    tvSelectNum.text = "已选择(0项)"
                    tvSelect.text = "全选"
                    rlTop2.visibility = View.GONE
                    rlTop.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
                } else {
                    tvSelectNum.text = "已选择(" + it.number + "项)"
                }
            }

        // The hint is made visible once at start, and no code here hides it again.
        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE

    }

    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.tv_edit -> {

                // Entering edit mode swaps the top bars, reveals the bottom bar, then posts code
                // 0.
                findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE

                RxBus.getInstance().post(RestoreDownEvent("0", 0))
            }
            // Cancel undoes edit's view changes and posts code 1, the same code the lifecycle
            // resets send.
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
        // Pausing forces normal mode: the count goes to zero, the label becomes "全选", the
        // selection and bottom bars hide, and code 1 is posted.
        tvSelectNum.text = "已选择(0项)"
        tvSelect.text = "全选"
        rlTop2.visibility = View.GONE
        rlTop.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
        RxBus.getInstance().post(RestoreDownEvent("1", 1))
    }

    override fun onStop() {

        super.onStop()
        // These are the same steps as onPause. Because the activity pauses before it stops, code 1
        // reaches subscribers twice in that sequence.
        tvSelectNum.text = "已选择(0项)"
        tvSelect.text = "全选"
        rlTop2.visibility = View.GONE
        rlTop.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE

        RxBus.getInstance().post(RestoreDownEvent("1", 1))
    }

    override fun onDestroy() {
        // Disposal happens before super.onDestroy, so no further RestoreUpEvent reaches these
        // views.
        disposable?.dispose()
        super.onDestroy()
    }
}
