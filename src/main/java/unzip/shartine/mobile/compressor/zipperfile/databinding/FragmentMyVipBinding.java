/*
 * Holds direct references to the views of the fragment_my_vip layout, whose root is a
 * SmartRefreshLayout, so fragment code can reach them without repeated lookups. A binding comes
 * either from inflate, which inflates the layout and hands the root to bind, or from calling bind
 * on a root that is already inflated. bind looks up each required child by id in a fixed order. It
 * builds the object through the private constructor only when every lookup succeeds; otherwise it
 * throws, naming the first id it could not find. All references are final, so a binding keeps
 * pointing at the one view tree it was made from.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unzip.shartine.mobile.compressor.zipperfile.R;

/** Binding for {@code fragment_my_vip.xml}. */
@SuppressWarnings("all")
public final class FragmentMyVipBinding implements ViewBinding {
  /**
   * The same object as refreshLayout, because bind passes its root to both; getRoot and
   * refreshLayout return one SmartRefreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnVip;

  @NonNull
  public final QMUIRadiusImageView ivAvatar;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivVipLogo;

  @NonNull
  public final LinearLayout llItemBbgx;

  @NonNull
  public final LinearLayout llItemKefu;

  @NonNull
  public final LinearLayout llItemMySet;

  @NonNull
  public final LinearLayout llItemUserShare;

  @NonNull
  public final LinearLayout llItemWenti;

  @NonNull
  public final LinearLayout llVipTime;

  @NonNull
  public final RelativeLayout reVip;

  /**
   * Not looked up by id: bind takes it from the root itself, so it is the outermost view of the
   * layout rather than a nested child.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as FrameLayout because bind casts the view with this id to FrameLayout; giving that id
   * another view type in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginText;

  @NonNull
  public final TextView tvMyVersion;

  @NonNull
  public final TextView tvNavigationBarCenter;

  @NonNull
  public final TextView tvVipText1;

  @NonNull
  public final TextView tvVipText2;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * found, non-null view.
   */
  private FragmentMyVipBinding(@NonNull SmartRefreshLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnVip, @NonNull QMUIRadiusImageView ivAvatar, @NonNull ImageView ivSet,
      @NonNull ImageView ivVipLogo, @NonNull LinearLayout llItemBbgx,
      @NonNull LinearLayout llItemKefu, @NonNull LinearLayout llItemMySet,
      @NonNull LinearLayout llItemUserShare, @NonNull LinearLayout llItemWenti,
      @NonNull LinearLayout llVipTime, @NonNull RelativeLayout reVip,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout swipeRefreshLayout,
      @NonNull TextView tvLogin, @NonNull TextView tvLoginText, @NonNull TextView tvMyVersion,
      @NonNull TextView tvNavigationBarCenter, @NonNull TextView tvVipText1,
      @NonNull TextView tvVipText2, @NonNull ImageView vipIcon, @NonNull TextView vipTime) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnVip = btnVip;
    this.ivAvatar = ivAvatar;
    this.ivSet = ivSet;
    this.ivVipLogo = ivVipLogo;
    this.llItemBbgx = llItemBbgx;
    this.llItemKefu = llItemKefu;
    this.llItemMySet = llItemMySet;
    this.llItemUserShare = llItemUserShare;
    this.llItemWenti = llItemWenti;
    this.llVipTime = llVipTime;
    this.reVip = reVip;
    this.refreshLayout = refreshLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLogin = tvLogin;
    this.tvLoginText = tvLoginText;
    this.tvMyVersion = tvMyVersion;
    this.tvNavigationBarCenter = tvNavigationBarCenter;
    this.tvVipText1 = tvVipText1;
    this.tvVipText2 = tvVipText2;
    this.vipIcon = vipIcon;
    this.vipTime = vipTime;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build layout params
    // from; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // leaving the view detached. Attaching happens separately below, so bind still receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_my_vip, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and falling to the
    // throw with id still set. For example, if iv_set is absent, btn_login, btn_vip and iv_avatar
    // are found, id becomes R.id.iv_set, findViewById returns null, and the exception names
    // iv_set.
    missingId: {
      id = R.id.btn_login;
      // findViewById searches rootView and its descendants. If the view with this id has another
      // type, the cast throws ClassCastException instead of the missing-view exception.
      Button btnLogin = (Button) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      Button btnVip = (Button) rootView.findViewById(id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      QMUIRadiusImageView ivAvatar = (QMUIRadiusImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = (ImageView) rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_vip_logo;
      ImageView ivVipLogo = (ImageView) rootView.findViewById(id);
      if (ivVipLogo == null) {
        break missingId;
      }

      id = R.id.ll_item_bbgx;
      LinearLayout llItemBbgx = (LinearLayout) rootView.findViewById(id);
      if (llItemBbgx == null) {
        break missingId;
      }

      id = R.id.ll_item_kefu;
      LinearLayout llItemKefu = (LinearLayout) rootView.findViewById(id);
      if (llItemKefu == null) {
        break missingId;
      }

      id = R.id.ll_item_my_set;
      LinearLayout llItemMySet = (LinearLayout) rootView.findViewById(id);
      if (llItemMySet == null) {
        break missingId;
      }

      id = R.id.ll_item_user_share;
      LinearLayout llItemUserShare = (LinearLayout) rootView.findViewById(id);
      if (llItemUserShare == null) {
        break missingId;
      }

      id = R.id.ll_item_wenti;
      LinearLayout llItemWenti = (LinearLayout) rootView.findViewById(id);
      if (llItemWenti == null) {
        break missingId;
      }

      id = R.id.ll_vip_time;
      LinearLayout llVipTime = (LinearLayout) rootView.findViewById(id);
      if (llVipTime == null) {
        break missingId;
      }

      id = R.id.re_vip;
      RelativeLayout reVip = (RelativeLayout) rootView.findViewById(id);
      if (reVip == null) {
        break missingId;
      }

      // Has no lookup or null check because the root itself is the refresh layout; a root of
      // another type throws ClassCastException here, before the remaining lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.swipe_refresh_layout;
      FrameLayout swipeRefreshLayout = (FrameLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_text;
      TextView tvLoginText = (TextView) rootView.findViewById(id);
      if (tvLoginText == null) {
        break missingId;
      }

      id = R.id.tv_my_version;
      TextView tvMyVersion = (TextView) rootView.findViewById(id);
      if (tvMyVersion == null) {
        break missingId;
      }

      // This id is read from unzip.shartine.mobile.R, not the R imported for the other lookups.
      id = unzip.shartine.mobile.R.id.tv_navigation_bar_center;
      TextView tvNavigationBarCenter = (TextView) rootView.findViewById(id);
      if (tvNavigationBarCenter == null) {
        break missingId;
      }

      id = R.id.tv_vip_text1;
      TextView tvVipText1 = (TextView) rootView.findViewById(id);
      if (tvVipText1 == null) {
        break missingId;
      }

      id = R.id.tv_vip_text2;
      TextView tvVipText2 = (TextView) rootView.findViewById(id);
      if (tvVipText2 == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = (ImageView) rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_time;
      TextView vipTime = (TextView) rootView.findViewById(id);
      if (vipTime == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast again here, to the same
      // type as the refreshLayout cast above.
      return new FragmentMyVipBinding((SmartRefreshLayout) rootView, btnLogin, btnVip, ivAvatar,
          ivSet, ivVipLogo, llItemBbgx, llItemKefu, llItemMySet, llItemUserShare, llItemWenti,
          llVipTime, reVip, refreshLayout, swipeRefreshLayout, tvLogin, tvLoginText, tvMyVersion,
          tvNavigationBarCenter, tvVipText1, tvVipText2, vipIcon, vipTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
