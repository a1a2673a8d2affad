/*
 * Holds typed references to a screen layout rooted in a LinearLayout: a back icon, two
 * RelativeLayout bars, a RecyclerView and six TextViews. Both inflate overloads build the tree
 * from R.layout.activity_file_zip_home and pass it to bind. bind can also be called directly on an
 * existing tree. bind looks up every child in a fixed order and either returns an instance with
 * all fields set or throws, so a returned object never holds a null reference.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityFileZipHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlTop2;

  @NonNull
  public final RecyclerView rvList;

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

  /**
   * Private, so an instance exists only once bind has found all ten children. Each public field is
   * final and is assigned once here.
   */
  private ActivityFileZipHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlTop2,
      @NonNull RecyclerView rvList, @NonNull TextView tvCancel, @NonNull TextView tvEdit,
      @NonNull TextView tvHint, @NonNull TextView tvRecovered, @NonNull TextView tvSelect,
      @NonNull TextView tvSelectNum) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlTop = rlTop;
    this.rlTop2 = rlTop2;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvHint = tvHint;
    this.tvRecovered = tvRecovered;
    this.tvSelect = tvSelect;
    this.tvSelectNum = tvSelectNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree by passing a null parent and false. The root then has no parent and
   * gets no layout params from one.
   */
  @NonNull
  public static ActivityFileZipHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileZipHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so a given parent only supplies layout params; attaching
    // happens by hand below. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_zip_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the ten ids below. The root itself must be a
   * LinearLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static ActivityFileZipHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the lookup, so a break leaves id holding the first id
    // in this order that was not found, and later ids are never checked. Example: if iv_back is
    // present but rl_top is absent, the block exits with id equal to rl_top's value.
    missingId: {
      // These ids come from unzip.shartine.mobile.R, while the layout comes from this package's R.
      // findViewById succeeds only when the int values match the ids set in the inflated tree.
      id = unzip.shartine.mobile.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top2;
      RelativeLayout rlTop2 = rootView.findViewById(id);
      if (rlTop2 == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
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

      id = unzip.shartine.mobile.R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_select_num;
      TextView tvSelectNum = rootView.findViewById(id);
      if (tvSelectNum == null) {
        break missingId;
      }

      return new ActivityFileZipHomeBinding((LinearLayout) rootView, ivBack, rlTop, rlTop2, rvList,
          tvCancel, tvEdit, tvHint, tvRecovered, tvSelect, tvSelectNum);
    }
    // Reached only through a break. getResourceName turns the stored int into its
    // package:type/name form for the message, and it throws Resources.NotFoundException if the int
    // names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
