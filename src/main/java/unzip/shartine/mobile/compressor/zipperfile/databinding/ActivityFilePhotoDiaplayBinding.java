/*
 * Binds the activity_file_photo_diaplay layout: delete and share buttons with their containers, a
 * LeiImageView, two layout sections and an included navigation bar that gets its own nested
 * binding. bind looks up the views in order and hands the navigation bar view to
 * NavigationBarWebviewRightTextBinding.bind. It also reuses the root itself as rlRoot. A missing
 * required id stops bind with a NullPointerException naming that id, while a failure inside the
 * nested bind surfaces from that call instead.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.compressor.zipperfile.widget.LeiImageView;

public final class ActivityFilePhotoDiaplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton delete;

  /**
   * findViewById casts the result on assignment, so the view with the iv_img id must be a
   * LeiImageView, or the lookup line throws ClassCastException.
   */
  @NonNull
  public final LeiImageView ivImg;

  @NonNull
  public final LinearLayout llBottomRoot;

  @NonNull
  public final LinearLayout llShuiyinRoot;

  @NonNull
  public final RelativeLayout reDelete;

  @NonNull
  public final RelativeLayout reShare;

  /**
   * A binding object rather than a view; its own fields reach the views inside the included
   * navigation bar.
   */
  @NonNull
  public final NavigationBarWebviewRightTextBinding rlNavigationBar;

  /**
   * The same LinearLayout as the private root, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final ImageButton share;

  private ActivityFilePhotoDiaplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton delete, @NonNull LeiImageView ivImg, @NonNull LinearLayout llBottomRoot,
      @NonNull LinearLayout llShuiyinRoot, @NonNull RelativeLayout reDelete,
      @NonNull RelativeLayout reShare,
      @NonNull NavigationBarWebviewRightTextBinding rlNavigationBar, @NonNull LinearLayout rlRoot,
      @NonNull ImageButton share) {
    this.rootView = rootView;
    this.delete = delete;
    this.ivImg = ivImg;
    this.llBottomRoot = llBottomRoot;
    this.llShuiyinRoot = llShuiyinRoot;
    this.reDelete = reDelete;
    this.reShare = reShare;
    this.rlNavigationBar = rlNavigationBar;
    this.rlRoot = rlRoot;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilePhotoDiaplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePhotoDiaplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_photo_diaplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilePhotoDiaplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = unzip.shartine.mobile.R.id.delete;
      ImageButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.iv_img;
      LeiImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.ll_bottom_root;
      LinearLayout llBottomRoot = rootView.findViewById(id);
      if (llBottomRoot == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.ll_shuiyin_root;
      LinearLayout llShuiyinRoot = rootView.findViewById(id);
      if (llShuiyinRoot == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_delete;
      RelativeLayout reDelete = rootView.findViewById(id);
      if (reDelete == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_share;
      RelativeLayout reShare = rootView.findViewById(id);
      if (reShare == null) {
        break missingId;
      }

      // Found as a plain View, since only its presence is checked here; the nested bind below
      // works out its children.
      id = R.id.rl_navigation_bar;
      View rlNavigationBar = rootView.findViewById(id);
      if (rlNavigationBar == null) {
        break missingId;
      }
      // Runs before the share lookup, so a problem inside the navigation bar is reported even when
      // share is also missing.
      NavigationBarWebviewRightTextBinding binding_rlNavigationBar = NavigationBarWebviewRightTextBinding.bind(rlNavigationBar);

      // Not looked up by id because the root view is this element, so no null check is needed, but
      // a root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout rlRoot = (LinearLayout) rootView;

      id = unzip.shartine.mobile.R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      return new ActivityFilePhotoDiaplayBinding((LinearLayout) rootView, delete, ivImg,
          llBottomRoot, llShuiyinRoot, reDelete, reShare, binding_rlNavigationBar, rlRoot, share);
    }
    // id is the last one assigned before the break, for example the share id when only that button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
