/*
 * Holds typed references to the views of the audio_restore_item layout. These are a file icon, a
 * play icon, an option icon, a selection check box and name, size and time labels. Callers inflate
 * through either inflate overload, or pass an existing tree to bind. bind resolves the eight child
 * ids in a fixed order and constructs the binding only when all are present. Otherwise it throws,
 * naming the first id it could not find.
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

public final class AudioRestoreItemBinding implements ViewBinding {
  /**
   * Set from the same view as flPic, so getRoot() and flPic return one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: it is the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout flPic;

  @NonNull
  public final ImageView imgOptionFile;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final CheckBox ivSelect;

  @NonNull
  public final RelativeLayout rlFileIcon;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTime;

  /**
   * Arguments follow the field order, which is also the lookup order in bind. Adding a view means
   * changing the field, this signature and bind together.
   */
  private AudioRestoreItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
      @NonNull ImageView imgOptionFile, @NonNull ImageView ivFileIcon, @NonNull ImageView ivPlay,
      @NonNull CheckBox ivSelect, @NonNull RelativeLayout rlFileIcon, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize, @NonNull TextView tvFileTime) {
    this.rootView = rootView;
    this.flPic = flPic;
    this.imgOptionFile = imgOptionFile;
    this.ivFileIcon = ivFileIcon;
    this.ivPlay = ivPlay;
    this.ivSelect = ivSelect;
    this.rlFileIcon = rlFileIcon;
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
  public static AudioRestoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioRestoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.audio_restore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRestoreItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    RelativeLayout flPic = (RelativeLayout) rootView;

    // The root is cast before the lookups, so a root of the wrong type fails with
    // ClassCastException before any missing child is reported.
    int id;
    // Checks run from img_option_file to tv_file_time. If iv_play and tv_file_size were both
    // missing, only iv_play would appear in the message.
    missingId: {
      id = R.id.img_option_file;
      ImageView imgOptionFile = rootView.findViewById(id);
      if (imgOptionFile == null) {
        break missingId;
      }

      id = R.id.iv_fileIcon;
      ImageView ivFileIcon = rootView.findViewById(id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_select;
      CheckBox ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rl_fileIcon;
      RelativeLayout rlFileIcon = rootView.findViewById(id);
      if (rlFileIcon == null) {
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

      // Reached only after all eight lookups returned non-null.
      return new AudioRestoreItemBinding((RelativeLayout) rootView, flPic, imgOptionFile, ivFileIcon,
          ivPlay, ivSelect, rlFileIcon, tvFileName, tvFileSize, tvFileTime);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
