/*
 * Gives typed access to the views of the activity_video_file_home layout: a LinearLayout root, one
 * ImageView, two RelativeLayouts, a RecyclerView and six TextViews. Either inflate overload builds
 * the view tree and passes it to bind. bind looks up each required view by id in a fixed order and
 * returns an immutable binding only when all ten are present; the first absent one ends the search
 * with an exception naming its id.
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

public final class ActivityVideoFileHomeBinding implements ViewBinding {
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

  private ActivityVideoFileHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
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
  public static ActivityVideoFileHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the inflated root are not turned into
    // LayoutParams, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFileHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from it while
    // still returning the inflated root rather than the parent, which is the view bind must
    // receive and cast.
    View root = inflater.inflate(R.layout.activity_video_file_home, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFileHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported below.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the id that was not
      // found.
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

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root handed to bind is not a LinearLayout.
      return new ActivityVideoFileHomeBinding((LinearLayout) rootView, ivBack, rlTop, rlTop2,
          rvList, tvCancel, tvEdit, tvHint, tvRecovered, tvSelect, tvSelectNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing tv_edit
    // is reported as an id/tv_edit entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
