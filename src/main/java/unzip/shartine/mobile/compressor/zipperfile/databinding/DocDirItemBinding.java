/*
 * Binds the doc_dir_item layout to public final fields. Its RelativeLayout root holds an ImageView
 * iv_fileIcon, a CheckBox iv_select and the TextViews tv_file_name, tv_file_size and tv_file_time.
 * bind first takes the root itself as flPic, then looks up the five children by id and throws on
 * the first one that is absent. The root is therefore reachable through both getRoot and flPic.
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

public final class DocDirItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is always the same object as rootView, because bind passes the root as both constructor
   * arguments.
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

  private DocDirItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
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
  public static DocDirItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocDirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new RelativeLayout root, which bind then
    // casts. A parent, if given, supplies layout params, and addView attaches the root when asked.
    View root = inflater.inflate(R.layout.doc_dir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocDirItemBinding bind(@NonNull View rootView) {
    // flPic is the root layout itself; a missing child breaks out with its id.
    RelativeLayout flPic = (RelativeLayout) rootView;

    // The cast to RelativeLayout runs before any lookup, so a root of another type throws
    // ClassCastException before any id is checked. Nothing is looked up by id for flPic.
    int id;
    missingId: {
      // Children are searched in the order iv_fileIcon, iv_select, tv_file_name, tv_file_size,
      // tv_file_time. For example, with both tv_file_size and tv_file_time absent, the message
      // names only tv_file_size.
      id = R.id.iv_fileIcon;
      ImageView ivFileIcon = rootView.findViewById(id);
      if (ivFileIcon == null) {
        break missingId;
      }

      // The result is typed as CheckBox, and findViewById is generic, so a view of another class
      // under iv_select throws ClassCastException when it is assigned here.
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

      return new DocDirItemBinding((RelativeLayout) rootView, flPic, ivFileIcon, ivSelect,
          tvFileName, tvFileSize, tvFileTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
