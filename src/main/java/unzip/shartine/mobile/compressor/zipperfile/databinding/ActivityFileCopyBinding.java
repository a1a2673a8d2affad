/*
 * Binds the activity_file_copy layout: a LinearLayout root holding a back image, a top bar, a
 * RecyclerView list and four text views. inflate always passes through bind, which finds the seven
 * required views in a fixed order and throws a NullPointerException naming the first absent id.
 * The object only stores references and holds no adapter or data for the list.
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

public final class ActivityFileCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecovered;

  private ActivityFileCopyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvList, @NonNull TextView tvFilePath,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvRecovered) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlTop = rlTop;
    this.rvList = rvList;
    this.tvFilePath = tvFilePath;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvRecovered = tvRecovered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflating with attachToRoot false, so root is the
    // layout's own top view that bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_file_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root; any other type fails at the cast, and a tree missing
   * one of the ids fails with the message below.
   */
  @NonNull
  public static ActivityFileCopyBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks to the throw; a full pass returns from inside and never reaches
    // the code after the block.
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

      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The tv_file_path, tv_location and tv_name ids come from the imported R, the others from
      // the unzip.shartine.mobile R class.
      id = R.id.tv_file_path;
      TextView tvFilePath = rootView.findViewById(id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_recovered;
      TextView tvRecovered = rootView.findViewById(id);
      if (tvRecovered == null) {
        break missingId;
      }

      return new ActivityFileCopyBinding((LinearLayout) rootView, ivBack, rlTop, rvList,
          tvFilePath, tvLocation, tvName, tvRecovered);
    }
    // id still holds the last id tried, which is the one that failed; for example, with rvList
    // absent, the message names the rv_list id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
