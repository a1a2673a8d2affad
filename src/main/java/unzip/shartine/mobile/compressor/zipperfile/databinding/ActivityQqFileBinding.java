/*
 * Binds the activity_qq_file layout, rooted in a RelativeLayout, to twelve typed views, including
 * a TabLayout and a ViewPager. Callers get an instance from either inflate overload, which
 * inflates the layout and calls bind, or by calling bind on an existing tree. bind resolves the
 * twelve IDs in order and throws a NullPointerException naming the first one that is missing. As a
 * result, a returned instance has every field set.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityQqFileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the RelativeLayout that bind was
   * given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlTop2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvRecovered;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final ViewPager vpgFileRecovered;

  private ActivityQqFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llLayout, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout rlTop2, @NonNull TabLayout tabLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvEdit, @NonNull TextView tvHint, @NonNull TextView tvRecovered,
      @NonNull TextView tvSelect, @NonNull TextView tvSelectNum,
      @NonNull ViewPager vpgFileRecovered) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llLayout = llLayout;
    this.rlTop = rlTop;
    this.rlTop2 = rlTop2;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvHint = tvHint;
    this.tvRecovered = tvRecovered;
    this.tvSelect = tvSelect;
    this.tvSelectNum = tvSelectNum;
    this.vpgFileRecovered = vpgFileRecovered;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQqFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQqFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root instead of the parent. A
    // non-null parent still provides layout parameters, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qq_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQqFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Most IDs here, including this one, come from the unzip.shartine.mobile R class. Only
      // ll_layout, tab_layout and vpg_file_recovered come from the imported R.
      id = unzip.shartine.mobile.R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = (LinearLayout) rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top2;
      RelativeLayout rlTop2 = (RelativeLayout) rootView.findViewById(id);
      if (rlTop2 == null) {
        break missingId;
      }

      // The TabLayout is from the Material Components library. A view with this ID but of another
      // class fails the cast with a ClassCastException rather than raising the missing-view error.
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_edit;
      TextView tvEdit = (TextView) rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_hint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_recovered;
      TextView tvRecovered = (TextView) rootView.findViewById(id);
      if (tvRecovered == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_select;
      TextView tvSelect = (TextView) rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_select_num;
      TextView tvSelectNum = (TextView) rootView.findViewById(id);
      if (tvSelectNum == null) {
        break missingId;
      }

      // Checked last, so a layout missing only the ViewPager runs every earlier lookup before
      // failing here.
      id = R.id.vpg_file_recovered;
      ViewPager vpgFileRecovered = (ViewPager) rootView.findViewById(id);
      if (vpgFileRecovered == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all twelve lookups succeed, so a root of the
      // wrong type shows up here as a ClassCastException.
      return new ActivityQqFileBinding((RelativeLayout) rootView, ivBack, llLayout, rlTop, rlTop2,
          tabLayout, tvCancel, tvEdit, tvHint, tvRecovered, tvSelect, tvSelectNum,
          vpgFileRecovered);
    }
    // Example: if rl_top2 is absent, the break comes right after rl_top is found, and id holds the
    // rl_top2 ID. The message then ends with its package:id/rl_top2 name, and the later IDs are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
