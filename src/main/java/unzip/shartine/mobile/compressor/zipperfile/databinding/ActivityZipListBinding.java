/*
 * Holds direct references to the eleven child views of the activity_zip_list layout plus its
 * RelativeLayout root, so callers reach them without repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind, and a caller that already has the tree calls bind
 * directly. bind resolves every view by id in a fixed order and builds the binding only once all
 * are found, so every public field is non-null and set once.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityZipListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnZipOperation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottomRoot;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvRecovered;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final ViewPager vpgFileRecovered;

  /**
   * Private so that only bind creates instances, after each argument has been checked for null.
   */
  private ActivityZipListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnZipOperation,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBottomRoot, @NonNull LinearLayout llLayout,
      @NonNull RelativeLayout rlTop, @NonNull TabLayout tabLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvHint, @NonNull TextView tvRecovered, @NonNull TextView tvSelectNum,
      @NonNull ViewPager vpgFileRecovered) {
    this.rootView = rootView;
    this.btnZipOperation = btnZipOperation;
    this.ivBack = ivBack;
    this.llBottomRoot = llBottomRoot;
    this.llLayout = llLayout;
    this.rlTop = rlTop;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvRecovered = tvRecovered;
    this.tvSelectNum = tvSelectNum;
    this.vpgFileRecovered = vpgFileRecovered;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZipListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout_ attributes on the layout's root are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build matching layout params; the false flag keeps inflate
    // returning the new root rather than the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_zip_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZipListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // findViewById checks rootView and all its descendants; because id is set before each lookup,
    // when both tv_cancel and tv_hint are absent the error names tv_cancel, the earlier check.
    missingId: {
      id = R.id.btn_zip_operation;
      Button btnZipOperation = rootView.findViewById(id);
      if (btnZipOperation == null) {
        break missingId;
      }

      // This id, like ll_bottom_root, rl_top and the four tv_ ids below, comes from
      // unzip.shartine.mobile.R rather than the imported R; changing the import leaves these
      // untouched.
      id = unzip.shartine.mobile.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.ll_bottom_root;
      LinearLayout llBottomRoot = rootView.findViewById(id);
      if (llBottomRoot == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_recovered;
      TextView tvRecovered = rootView.findViewById(id);
      if (tvRecovered == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_select_num;
      TextView tvSelectNum = rootView.findViewById(id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.vpg_file_recovered;
      ViewPager vpgFileRecovered = rootView.findViewById(id);
      if (vpgFileRecovered == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; the RelativeLayout cast comes last, so a
      // missing child is reported before a wrong root type would throw ClassCastException.
      return new ActivityZipListBinding((RelativeLayout) rootView, btnZipOperation, ivBack,
          llBottomRoot, llLayout, rlTop, tabLayout, tvCancel, tvHint, tvRecovered, tvSelectNum,
          vpgFileRecovered);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
