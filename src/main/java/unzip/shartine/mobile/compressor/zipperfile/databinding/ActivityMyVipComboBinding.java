/*
 * Binds the activity_my_vip_combo layout to typed fields, so callers can reach its views without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an existing view tree straight to bind. bind finds twenty-four
 * child views by ID in a fixed order and stores them, with the root, in a new instance. It throws
 * as soon as one ID is absent. Every field is final, so an instance holds the views exactly as
 * bind found them.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityMyVipComboBinding implements ViewBinding {
  /**
   * Holds the top of the tree, cast to LinearLayout by bind. A layout whose root has another type
   * fails that cast with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxSelectZhifubao;

  @NonNull
  public final ImageView ivNavigationBarLeft;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llContainerPay;

  @NonNull
  public final RelativeLayout reAlipay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNavigationBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tvBtnSubmit;

  @NonNull
  public final TextView tvNavigationBarCenter;

  @NonNull
  public final TextView tvSubmitPrice;

  @NonNull
  public final ImageView v1;

  @NonNull
  public final ImageView v2;

  @NonNull
  public final ImageView v3;

  @NonNull
  public final ImageView v4;

  @NonNull
  public final ImageView v5;

  @NonNull
  public final ImageView v6;

  @NonNull
  public final ImageView v7;

  @NonNull
  public final ImageView v8;

  @NonNull
  public final RelativeLayout wechatContainer;

  @NonNull
  public final TextView wechatNumberTv1;

  @NonNull
  public final ImageView zhifubao;

  /**
   * Private, so instances come only from bind, and bind passes only views it has already found
   * non-null in the same tree.
   */
  private ActivityMyVipComboBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxSelectZhifubao, @NonNull ImageView ivNavigationBarLeft,
      @NonNull LinearLayout ll1, @NonNull LinearLayout llContainerPay,
      @NonNull RelativeLayout reAlipay, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNavigationBar, @NonNull ScrollView scrollView, @NonNull TextView tv1,
      @NonNull TextView tv11, @NonNull TextView tvBtnSubmit,
      @NonNull TextView tvNavigationBarCenter, @NonNull TextView tvSubmitPrice, @NonNull ImageView v1,
      @NonNull ImageView v2, @NonNull ImageView v3, @NonNull ImageView v4, @NonNull ImageView v5,
      @NonNull ImageView v6, @NonNull ImageView v7, @NonNull ImageView v8,
      @NonNull RelativeLayout wechatContainer, @NonNull TextView wechatNumberTv1,
      @NonNull ImageView zhifubao) {
    this.rootView = rootView;
    this.checkBoxSelectZhifubao = checkBoxSelectZhifubao;
    this.ivNavigationBarLeft = ivNavigationBarLeft;
    this.ll1 = ll1;
    this.llContainerPay = llContainerPay;
    this.reAlipay = reAlipay;
    this.recyclerView = recyclerView;
    this.rlNavigationBar = rlNavigationBar;
    this.scrollView = scrollView;
    this.tv1 = tv1;
    this.tv11 = tv11;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvNavigationBarCenter = tvNavigationBarCenter;
    this.tvSubmitPrice = tvSubmitPrice;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.wechatContainer = wechatContainer;
    this.wechatNumberTv1 = wechatNumberTv1;
    this.zhifubao = zhifubao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyVipComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyVipComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_my_vip_combo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyVipComboBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a view is missing, the break leaves it set, so
    // the error below can name the view that failed.
    int id;
    // Each step stores the next ID and looks it up with findViewById, which searches the root and
    // all its descendants. The first null breaks out of this labeled block, and later IDs are
    // never checked. A view that has the right ID but the wrong class fails its cast with a
    // ClassCastException instead.
    missingId: {
      id = R.id.check_box_select_zhifubao;
      CheckBox checkBoxSelectZhifubao = (CheckBox) rootView.findViewById(id);
      if (checkBoxSelectZhifubao == null) {
        break missingId;
      }

      // This ID, like tv_navigation_bar_center below, comes from the unzip.shartine.mobile R class
      // rather than the imported one.
      id = unzip.shartine.mobile.R.id.iv_navigation_bar_left;
      ImageView ivNavigationBarLeft = (ImageView) rootView.findViewById(id);
      if (ivNavigationBarLeft == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = (LinearLayout) rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_container_pay;
      LinearLayout llContainerPay = (LinearLayout) rootView.findViewById(id);
      if (llContainerPay == null) {
        break missingId;
      }

      id = R.id.re_alipay;
      RelativeLayout reAlipay = (RelativeLayout) rootView.findViewById(id);
      if (reAlipay == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_navigation_bar;
      RelativeLayout rlNavigationBar = (RelativeLayout) rootView.findViewById(id);
      if (rlNavigationBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = (TextView) rootView.findViewById(id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_btn_submit;
      TextView tvBtnSubmit = (TextView) rootView.findViewById(id);
      if (tvBtnSubmit == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_navigation_bar_center;
      TextView tvNavigationBarCenter = (TextView) rootView.findViewById(id);
      if (tvNavigationBarCenter == null) {
        break missingId;
      }

      id = R.id.tv_submit_price;
      TextView tvSubmitPrice = (TextView) rootView.findViewById(id);
      if (tvSubmitPrice == null) {
        break missingId;
      }

      id = R.id.v1;
      ImageView v1 = (ImageView) rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      ImageView v2 = (ImageView) rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      ImageView v3 = (ImageView) rootView.findViewById(id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      ImageView v4 = (ImageView) rootView.findViewById(id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      ImageView v5 = (ImageView) rootView.findViewById(id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      ImageView v6 = (ImageView) rootView.findViewById(id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      ImageView v7 = (ImageView) rootView.findViewById(id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.v8;
      ImageView v8 = (ImageView) rootView.findViewById(id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.wechat_container;
      RelativeLayout wechatContainer = (RelativeLayout) rootView.findViewById(id);
      if (wechatContainer == null) {
        break missingId;
      }

      id = R.id.wechat_number_tv1;
      TextView wechatNumberTv1 = (TextView) rootView.findViewById(id);
      if (wechatNumberTv1 == null) {
        break missingId;
      }

      id = R.id.zhifubao;
      ImageView zhifubao = (ImageView) rootView.findViewById(id);
      if (zhifubao == null) {
        break missingId;
      }

      // Runs only after all twenty-four lookups return non-null. The root cast happens here, after
      // every lookup.
      return new ActivityMyVipComboBinding((LinearLayout) rootView, checkBoxSelectZhifubao,
          ivNavigationBarLeft, ll1, llContainerPay, reAlipay, recyclerView, rlNavigationBar,
          scrollView, tv1, tv11, tvBtnSubmit, tvNavigationBarCenter, tvSubmitPrice, v1, v2, v3, v4,
          v5, v6, v7, v8, wechatContainer, wechatNumberTv1, zhifubao);
    }
    // Example: if check_box_select_zhifubao is found but iv_navigation_bar_left is not, id still
    // holds the second ID. getResourceName then gives a name of the form
    // package:id/iv_navigation_bar_left, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
