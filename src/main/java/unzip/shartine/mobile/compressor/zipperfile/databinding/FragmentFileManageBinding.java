/*
 * Holds typed references to the views of the file-management screen layout, whose root is a
 * SmartRefreshLayout with banner, ad, category-row and label views inside it. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or pass an
 * already inflated view to bind directly. bind looks up each child by id in a fixed order and
 * builds the binding only when every lookup succeeds. Otherwise it throws, naming the first id
 * that was not found. All fields are final and set once in the private constructor, so one binding
 * always refers to one view tree.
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

public final class FragmentFileManageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to SmartRefreshLayout, so the layout's root
   * must be of that type.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final RelativeLayout bannerAdContainer;

  @NonNull
  public final ImageView closeAd;

  @NonNull
  public final FrameLayout expressContainer;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llAndroidApk;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llFileText;

  @NonNull
  public final LinearLayout llFindQqFile;

  @NonNull
  public final LinearLayout llFindWechatFile;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final RelativeLayout llNavigationBar;

  @NonNull
  public final LinearLayout llQqText;

  @NonNull
  public final LinearLayout llSystemDir;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llZip;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of looking up a
   * child by id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvHomeTv3;

  @NonNull
  public final TextView tvHomeTv32;

  @NonNull
  public final TextView tvHomeTv4;

  @NonNull
  public final TextView tvHomeTv5;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has returned a
   * view; no argument is ever null.
   */
  private FragmentFileManageBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ImageView banner, @NonNull RelativeLayout bannerAdContainer,
      @NonNull ImageView closeAd, @NonNull FrameLayout expressContainer, @NonNull ImageView iv,
      @NonNull ImageView iv1, @NonNull LinearLayout llAndroidApk, @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llFileText, @NonNull LinearLayout llFindQqFile,
      @NonNull LinearLayout llFindWechatFile, @NonNull LinearLayout llImage,
      @NonNull RelativeLayout llNavigationBar, @NonNull LinearLayout llQqText,
      @NonNull LinearLayout llSystemDir, @NonNull LinearLayout llVideo,
      @NonNull LinearLayout llZip, @NonNull TextView name,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvHomeTv3,
      @NonNull TextView tvHomeTv32, @NonNull TextView tvHomeTv4, @NonNull TextView tvHomeTv5) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerAdContainer = bannerAdContainer;
    this.closeAd = closeAd;
    this.expressContainer = expressContainer;
    this.iv = iv;
    this.iv1 = iv1;
    this.llAndroidApk = llAndroidApk;
    this.llAudio = llAudio;
    this.llFileText = llFileText;
    this.llFindQqFile = llFindQqFile;
    this.llFindWechatFile = llFindWechatFile;
    this.llImage = llImage;
    this.llNavigationBar = llNavigationBar;
    this.llQqText = llQqText;
    this.llSystemDir = llSystemDir;
    this.llVideo = llVideo;
    this.llZip = llZip;
    this.name = name;
    this.refreshLayout = refreshLayout;
    this.tvHomeTv3 = tvHomeTv3;
    this.tvHomeTv32 = tvHomeTv32;
    this.tvHomeTv4 = tvHomeTv4;
    this.tvHomeTv5 = tvHomeTv5;
  }

  /**
   * The covariant return type narrows ViewBinding's View to the concrete root class, so callers
   * can use refresh-layout methods without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the returned root has no parent and gets no layout
   * params from one.
   */
  @NonNull
  public static FragmentFileManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent,
    // while adding the view happens below only on request; in both cases bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_file_manage, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a SmartRefreshLayout that contains every id below, each view of the cast
   * type; a view of the wrong type raises ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static FragmentFileManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id still holding that view's id; the
    // block ends in a return, so control reaches the code after it only through a break.
    missingId: {
      id = R.id.banner;
      ImageView banner = (ImageView) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_ad_container;
      RelativeLayout bannerAdContainer = (RelativeLayout) rootView.findViewById(id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.close_ad;
      ImageView closeAd = (ImageView) rootView.findViewById(id);
      if (closeAd == null) {
        break missingId;
      }

      id = R.id.express_container;
      FrameLayout expressContainer = (FrameLayout) rootView.findViewById(id);
      if (expressContainer == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = (ImageView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = (ImageView) rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ll_android_apk;
      LinearLayout llAndroidApk = (LinearLayout) rootView.findViewById(id);
      if (llAndroidApk == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = (LinearLayout) rootView.findViewById(id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_file_text;
      LinearLayout llFileText = (LinearLayout) rootView.findViewById(id);
      if (llFileText == null) {
        break missingId;
      }

      id = R.id.ll_find_qq_file;
      LinearLayout llFindQqFile = (LinearLayout) rootView.findViewById(id);
      if (llFindQqFile == null) {
        break missingId;
      }

      id = R.id.ll_find_wechat_file;
      LinearLayout llFindWechatFile = (LinearLayout) rootView.findViewById(id);
      if (llFindWechatFile == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = (LinearLayout) rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_navigation_bar;
      RelativeLayout llNavigationBar = (RelativeLayout) rootView.findViewById(id);
      if (llNavigationBar == null) {
        break missingId;
      }

      id = R.id.ll_qq_text;
      LinearLayout llQqText = (LinearLayout) rootView.findViewById(id);
      if (llQqText == null) {
        break missingId;
      }

      id = R.id.ll_system_dir;
      LinearLayout llSystemDir = (LinearLayout) rootView.findViewById(id);
      if (llSystemDir == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = (LinearLayout) rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_zip;
      LinearLayout llZip = (LinearLayout) rootView.findViewById(id);
      if (llZip == null) {
        break missingId;
      }

      // This id comes from the unzip.shartine.mobile R class, not from the R of this package that
      // is imported above.
      id = unzip.shartine.mobile.R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // There is no lookup here and id is not updated, so a root of another type fails with
      // ClassCastException rather than a message that names an id.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tv_home_tv3;
      TextView tvHomeTv3 = (TextView) rootView.findViewById(id);
      if (tvHomeTv3 == null) {
        break missingId;
      }

      id = R.id.tv_home_tv32;
      TextView tvHomeTv32 = (TextView) rootView.findViewById(id);
      if (tvHomeTv32 == null) {
        break missingId;
      }

      id = R.id.tv_home_tv4;
      TextView tvHomeTv4 = (TextView) rootView.findViewById(id);
      if (tvHomeTv4 == null) {
        break missingId;
      }

      id = R.id.tv_home_tv5;
      TextView tvHomeTv5 = (TextView) rootView.findViewById(id);
      if (tvHomeTv5 == null) {
        break missingId;
      }

      // Reached only after all 22 lookups have succeeded; the root is cast again for the rootView
      // field.
      return new FragmentFileManageBinding((SmartRefreshLayout) rootView, banner,
          bannerAdContainer, closeAd, expressContainer, iv, iv1, llAndroidApk, llAudio, llFileText,
          llFindQqFile, llFindWechatFile, llImage, llNavigationBar, llQqText, llSystemDir,
          llVideo, llZip, name, refreshLayout, tvHomeTv3, tvHomeTv32, tvHomeTv4, tvHomeTv5);
    }
    // Example: if banner through ll_image are found but ll_navigation_bar is not, id still holds
    // R.id.ll_navigation_bar, and the message carries that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced, so callers catching
    // it cannot tell this case apart from other null errors by type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
