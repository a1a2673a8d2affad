/*
 * Holds typed references to the views of the zip_restore_item layout, so callers reach them
 * without repeated lookups. You can inflate the layout through either inflate method, or pass an
 * already inflated root to bind. Both paths end in bind, which finds each child by ID and builds
 * the instance. The root view is a RelativeLayout and is exposed both through getRoot and through
 * flPic.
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

public final class ZipRestoreItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  private ZipRestoreItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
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
  public static ZipRestoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZipRestoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and any attachment is done by the addView call
    // below. The parent here only supplies layout params, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.zip_restore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZipRestoreItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById. When a view is missing, the break leaves id
    // holding the first absent ID, which is turned into its resource name for the exception
    // message.
    missingId: {
      // flPic is the root itself, cast to RelativeLayout. A root of another type fails here with a
      // ClassCastException instead of reaching the missing-ID path.
      RelativeLayout flPic = (RelativeLayout) rootView;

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

      return new ZipRestoreItemBinding((RelativeLayout) rootView, flPic, ivFileIcon, ivSelect,
          tvFileName, tvFileSize, tvFileTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
