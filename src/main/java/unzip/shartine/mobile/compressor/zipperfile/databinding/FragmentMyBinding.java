/*
 * Holds typed references to the views of the profile-style screen layout: an ad container, a
 * closable banner copy, five menu rows, a version label and a FrameLayout, all under a
 * SmartRefreshLayout root. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all ten lookups
 * succeed. Otherwise it throws with the resource name of the first missing id.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to SmartRefreshLayout, so the layout root
   * must be of that type.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout bannerAdContainerCopy;

  @NonNull
  public final ImageView closeAdCopy;

  @NonNull
  public final LinearLayout llItemBbgx;

  @NonNull
  public final LinearLayout llItemKefu;

  @NonNull
  public final LinearLayout llItemNewUser;

  @NonNull
  public final LinearLayout llItemUserShare;

  @NonNull
  public final LinearLayout llItemYinsi;

  /**
   * Same object as rootView, because bind uses the root itself rather than a child found by id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Despite the field name, bind looks this view up as a FrameLayout under the
   * swipe_refresh_layout id, and the cast requires that type.
   */
  @NonNull
  public final FrameLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvMyVersion;

  /**
   * Reached only from bind, after every lookup has produced a view, so no argument is null.
   */
  private FragmentMyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull RelativeLayout bannerAdContainerCopy,
      @NonNull ImageView closeAdCopy, @NonNull LinearLayout llItemBbgx,
      @NonNull LinearLayout llItemKefu, @NonNull LinearLayout llItemNewUser,
      @NonNull LinearLayout llItemUserShare, @NonNull LinearLayout llItemYinsi,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout swipeRefreshLayout,
      @NonNull TextView tvMyVersion) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bannerAdContainerCopy = bannerAdContainerCopy;
    this.closeAdCopy = closeAdCopy;
    this.llItemBbgx = llItemBbgx;
    this.llItemKefu = llItemKefu;
    this.llItemNewUser = llItemNewUser;
    this.llItemUserShare = llItemUserShare;
    this.llItemYinsi = llItemYinsi;
    this.refreshLayout = refreshLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvMyVersion = tvMyVersion;
  }

  /**
   * Narrows the return type to SmartRefreshLayout, so callers can call refresh-layout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and false; the root is returned detached, with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout root; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view must be of its cast type; a mismatch raises ClassCastException before any id is
   * reported.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding that view's id; the block ends in a return,
    // so the throw below runs only after a break.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.banner_ad_container_copy;
      RelativeLayout bannerAdContainerCopy = (RelativeLayout) rootView.findViewById(id);
      if (bannerAdContainerCopy == null) {
        break missingId;
      }

      id = R.id.close_ad_copy;
      ImageView closeAdCopy = (ImageView) rootView.findViewById(id);
      if (closeAdCopy == null) {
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

      id = R.id.ll_item_new_user;
      LinearLayout llItemNewUser = (LinearLayout) rootView.findViewById(id);
      if (llItemNewUser == null) {
        break missingId;
      }

      id = R.id.ll_item_user_share;
      LinearLayout llItemUserShare = (LinearLayout) rootView.findViewById(id);
      if (llItemUserShare == null) {
        break missingId;
      }

      id = R.id.ll_item_yinsi;
      LinearLayout llItemYinsi = (LinearLayout) rootView.findViewById(id);
      if (llItemYinsi == null) {
        break missingId;
      }

      // The root is assigned without a lookup and id is left unchanged, so a root of another type
      // fails with ClassCastException here, not with the missing-view message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.swipe_refresh_layout;
      FrameLayout swipeRefreshLayout = (FrameLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_my_version;
      TextView tvMyVersion = (TextView) rootView.findViewById(id);
      if (tvMyVersion == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and refreshLayout hold
      // the same reference.
      return new FragmentMyBinding((SmartRefreshLayout) rootView, adContainer, bannerAdContainerCopy,
          closeAdCopy, llItemBbgx, llItemKefu, llItemNewUser, llItemUserShare, llItemYinsi,
          refreshLayout, swipeRefreshLayout, tvMyVersion);
    }
    // Example: if ad_container through ll_item_yinsi are found but swipe_refresh_layout is not, id
    // holds that id and the message names swipe_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
