/*
 * View binding of activity_my_vip_combo as the VIP purchase screen reads it, written as the
 * ViewBinding generator would.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import unzip.shartine.mobile.R

/**
 * Holds the purchase screen's views, each typed as the layout declares it. The constructor is
 * private, so instances come only from inflate.
 */
class ComboBinding private constructor(
    private val rootView: LinearLayout,
    val ivNavigationBarLeft: ImageView,
    val recyclerView: RecyclerView,
    val llBenefits: LinearLayout,
    val reAlipay: RelativeLayout,
    val checkBoxSelectZhifubao: CheckBox,
    val vPayDivider: View,
    val reWechat: RelativeLayout,
    val checkBoxSelectWechat: CheckBox,
    val checkBoxSelectNumberService: CheckBox,
    val tvNumberService: TextView,
    val tv11: TextView,
    val llContainerPay: LinearLayout,
) : ViewBinding {
    /**
     * Returns the layout's root with its concrete LinearLayout type.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ComboBinding {
            // Inflated without a parent, so the caller attaches it as content. The cast throws if
            // the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_my_vip_combo, null, false) as LinearLayout
            // Each lookup throws on a missing id, so a layout lacking any of these views fails at
            // inflate rather than on first use.
            fun <T : View> v(id: Int): T = root.findViewById<T>(id)!!
            return ComboBinding(root, v(R.id.iv_navigation_bar_left), v(R.id.recyclerView), v(R.id.ll_benefits),
                v(R.id.re_alipay), v(R.id.check_box_select_zhifubao), v(R.id.v_pay_divider), v(R.id.re_wechat),
                v(R.id.check_box_select_wechat), v(R.id.check_box_select_number_service), v(R.id.tv_number_service),
                v(R.id.tv11), v(R.id.ll_container_pay))
        }
    }
}
