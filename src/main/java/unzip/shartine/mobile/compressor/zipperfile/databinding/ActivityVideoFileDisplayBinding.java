/*
 * Binds the activity_video_file_display layout to typed fields. It is a LinearLayout holding a
 * video view, a check box, share and delete buttons with their containers, and an included
 * navigation bar. inflate creates the view tree and passes it to bind. bind looks up the children
 * in field order and stops at the first missing one with a NullPointerException naming its ID. The
 * navigation bar is found as a plain View and wrapped by
 * NavigationBarWebviewRightTextBinding.bind, so callers reach its children through that nested
 * binding.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityVideoFileDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final CheckBox ivControll;

  @NonNull
  public final LinearLayout llBottomRoot;

  @NonNull
  public final RelativeLayout reDelete;

  @NonNull
  public final RelativeLayout reShare;

  /**
   * Holds the nested binding of the included bar, not the bar view itself.
   */
  @NonNull
  public final NavigationBarWebviewRightTextBinding rlNavigationBar;

  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final ImageButton share;

  /**
   * The binding only finds this view. Loading and playing a video is left to the code that uses
   * it.
   */
  @NonNull
  public final VideoView videoview;

  private ActivityVideoFileDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton delete, @NonNull CheckBox ivControll, @NonNull LinearLayout llBottomRoot,
      @NonNull RelativeLayout reDelete, @NonNull RelativeLayout reShare,
      @NonNull NavigationBarWebviewRightTextBinding rlNavigationBar,
      @NonNull RelativeLayout rootRl, @NonNull ImageButton share, @NonNull VideoView videoview) {
    this.rootView = rootView;
    this.delete = delete;
    this.ivControll = ivControll;
    this.llBottomRoot = llBottomRoot;
    this.reDelete = reDelete;
    this.reShare = reShare;
    this.rlNavigationBar = rlNavigationBar;
    this.rootRl = rootRl;
    this.share = share;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFileDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFileDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_video_file_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFileDisplayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the view that was not found.
    int id;
    missingId: {
      id = unzip.shartine.mobile.R.id.delete;
      ImageButton delete = (ImageButton) rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.iv_controll;
      CheckBox ivControll = (CheckBox) rootView.findViewById(id);
      if (ivControll == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.ll_bottom_root;
      LinearLayout llBottomRoot = (LinearLayout) rootView.findViewById(id);
      if (llBottomRoot == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_delete;
      RelativeLayout reDelete = (RelativeLayout) rootView.findViewById(id);
      if (reDelete == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_share;
      RelativeLayout reShare = (RelativeLayout) rootView.findViewById(id);
      if (reShare == null) {
        break missingId;
      }

      id = R.id.rl_navigation_bar;
      // Kept as an untyped View because only its presence matters here. The nested binding below
      // handles its children.
      View rlNavigationBar = rootView.findViewById(id);
      if (rlNavigationBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so any exception thrown inside it leaves this method
      // before root_rl, share and videoview are checked. Such an exception skips the missingId
      // report.
      NavigationBarWebviewRightTextBinding binding_rlNavigationBar = NavigationBarWebviewRightTextBinding.bind(rlNavigationBar);

      id = R.id.root_rl;
      RelativeLayout rootRl = (RelativeLayout) rootView.findViewById(id);
      if (rootRl == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.share;
      ImageButton share = (ImageButton) rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.videoview;
      VideoView videoview = (VideoView) rootView.findViewById(id);
      if (videoview == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind have succeeded.
      return new ActivityVideoFileDisplayBinding((LinearLayout) rootView, delete, ivControll,
          llBottomRoot, reDelete, reShare, binding_rlNavigationBar, rootRl, share, videoview);
    }
    // For example, if share is absent: id holds share's value when the break runs, videoview is
    // never looked up, and the message names share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
