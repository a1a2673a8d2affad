/*
 * Binds the activity_file_dir layout, exposing a back image, two top bars, a RecyclerView and six
 * text views from a LinearLayout root. Creation runs inflate and then bind, which checks the ten
 * required ids in declaration order. It stops at the first missing id and throws a
 * NullPointerException with that id's resource name. The binding sets no visibility, text or
 * listener; it only hands out the references.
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

public final class ActivityFileDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * A second top bar, separate from rlTop and found by its own rl_top2 id; both must exist in the
   * layout.
   */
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
   * Stores references only; bind has already proven each one non-null.
   */
  private ActivityFileDirBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlTop2, @NonNull RecyclerView rvList,
      @NonNull TextView tvCancel, @NonNull TextView tvEdit, @NonNull TextView tvHint,
      @NonNull TextView tvRecovered, @NonNull TextView tvSelect, @NonNull TextView tvSelectNum) {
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

  @NonNull
  public static ActivityFileDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind casts;
    // attaching follows only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id here comes from the unzip.shartine.mobile R class; rootView must be a LinearLayout,
   * or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityFileDirBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks to the throw, so later ids are never checked; if both tv_edit
    // and tv_hint are missing, only tv_edit is reported.
    missingId: {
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

      return new ActivityFileDirBinding((LinearLayout) rootView, ivBack, rlTop, rlTop2, rvList,
          tvCancel, tvEdit, tvHint, tvRecovered, tvSelect, tvSelectNum);
    }
    // Reached only on failure, where id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
