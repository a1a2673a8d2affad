/*
 * Binds a doc_restore_item row to a holder of final fields: the RelativeLayout root, a file icon,
 * a selection CheckBox and TextViews for name, size and time. Both inflate overloads funnel into
 * bind, which also accepts a view inflated elsewhere. bind checks each required child in order,
 * with id tracking the current lookup. It returns a holder only when all five children exist and
 * otherwise throws with the resource name of the first one missing.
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

/**
 * Binding class for layout doc_restore_item
 */
public final class DocRestoreItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root RelativeLayout itself, not a child found by id, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout flPic;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * Looked up with the iv_select id, yet typed as a CheckBox; the layout entry must really be a
   * CheckBox or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CheckBox ivSelect;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTime;

  private DocRestoreItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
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
  public static DocRestoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides later where the row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocRestoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; adding to it is a
    // separate step so the same path serves both attach choices.
    View root = inflater.inflate(R.layout.doc_restore_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since this call runs on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocRestoreItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a RelativeLayout; on success this reference
      // is reused both as flPic and as rootView.
      RelativeLayout flPic = (RelativeLayout) rootView;

      id = R.id.iv_fileIcon;
      ImageView ivFileIcon = rootView.findViewById(id);
      if (ivFileIcon == null) {
        // Exits the labelled block with id still holding the failed lookup, skipping all later
        // lookups.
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

      // Runs only once all five lookups have returned non-null views, so every @NonNull field is
      // really filled.
      return new DocRestoreItemBinding((RelativeLayout) rootView, flPic, ivFileIcon, ivSelect,
          tvFileName, tvFileSize, tvFileTime);
    }
    // getResourceName maps the id back to a readable name, for example package:id/tv_file_size,
    // which the exception message ends with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
