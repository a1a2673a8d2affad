/*
 * Binds the apk_file_item layout, whose RelativeLayout root is itself exposed as flPic alongside
 * an ImageView, a CheckBox and three TextViews. inflate builds the tree and passes it to bind,
 * which takes the root as flPic without a lookup, then finds the other five views by id and builds
 * the binding once all are present.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ApkFileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the view returned by getRoot, since bind assigns the cast root view to both.
   */
  @NonNull
  public final RelativeLayout flPic;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final CheckBox ivSelect;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTime;

  private ApkFileItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
      @NonNull ImageView ivFileIcon, @NonNull CheckBox ivSelect, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize, @NonNull TextView tvFileTime) {
    this.rootView = rootView;
    this.flPic = flPic;
    this.ivFileIcon = ivFileIcon;
    this.ivSelect = ivSelect;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApkFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApkFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.apk_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApkFileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // No id is looked up for this view, so it cannot trigger the missing-view error; if rootView
      // is not a RelativeLayout the cast throws ClassCastException here, before any child is
      // checked.
      RelativeLayout flPic = (RelativeLayout) rootView;

      // From here each id is stored before its lookup; with iv_fileIcon present but tv_file_size
      // and tv_file_time absent, the exception names tv_file_size.
      id = R.id.iv_fileIcon;
      ImageView ivFileIcon = rootView.findViewById(id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      CheckBox ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_file_time;
      TextView tvFileTime = rootView.findViewById(id);
      if (tvFileTime == null) {
        break missingId;
      }

      return new ApkFileItemBinding((RelativeLayout) rootView, flPic, ivFileIcon, ivSelect,
          tvFileName, tvFileSize, tvFileTime);
    }
    // The message is the fixed prefix followed by the full resource name, in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
