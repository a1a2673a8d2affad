/*
 * Binds one row of the zip_file_item layout, whose RelativeLayout root holds a file icon, a
 * selection CheckBox and text views for name, size and time. inflate builds the tree and passes it
 * to bind, which exposes the root twice, as getRoot and as flPic, and looks up the five children
 * in order. A missing child ends in a NullPointerException naming its id, so a binding only exists
 * with every field set.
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

public final class ZipFileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds the same object as rootView, because bind casts the root itself and does no lookup
   * for it.
   */
  @NonNull
  public final RelativeLayout flPic;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * A CheckBox, despite the iv prefix its id shares with the icon.
   */
  @NonNull
  public final CheckBox ivSelect;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTime;

  /**
   * Receives the root twice, as rootView and flPic, from bind.
   */
  private ZipFileItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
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
  public static ZipFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZipFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it just
    // below.
    View root = inflater.inflate(R.layout.zip_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZipFileItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Because flPic is the root itself, it cannot trigger the missing-view path, and only the
      // five findViewById calls below can.
      RelativeLayout flPic = (RelativeLayout) rootView;

      // Each lookup sets id first, so a failure leaves the id of the view that was not found for
      // the message.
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

      // rootView and flPic receive the same reference here.
      return new ZipFileItemBinding((RelativeLayout) rootView, flPic, ivFileIcon, ivSelect,
          tvFileName, tvFileSize, tvFileTime);
    }
    // If, say, tv_file_size is missing, the icon, checkbox and name lookups succeed, id holds
    // tv_file_size at the break, and the message ends in id/tv_file_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
