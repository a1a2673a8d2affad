/*
 * Holds typed references to the views of the audio_item layout: a file icon, a selection check box
 * and name, size and time labels. Both inflate overloads funnel into bind. bind looks up each
 * child id in turn and builds the binding only when all are found, so callers can use every field
 * without null checks.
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

public final class AudioItemBinding implements ViewBinding {
  /**
   * Holds the same object as flPic, because both are set from the one view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child lookup. bind sets it to the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout flPic;

  @NonNull
  public final ImageView ivFileIcon;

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

  private AudioItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
      @NonNull ImageView ivFileIcon, @NonNull CheckBox ivSelect, @NonNull RelativeLayout rlFileIcon,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvFileTime) {
    this.rootView = rootView;
    this.flPic = flPic;
    this.ivFileIcon = ivFileIcon;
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
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true and a null parent, addView
    // fails.
    View root = inflater.inflate(R.layout.audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    RelativeLayout flPic = (RelativeLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException even when every child exists.
    int id;
    // Lookups run in field order and the first null stops the rest. For example, a missing
    // iv_select means rl_fileIcon and the three labels are never checked.
    missingId: {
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

      // rootView is passed twice, once as the root and once as flPic.
      return new AudioItemBinding((RelativeLayout) rootView, flPic, ivFileIcon, ivSelect,
          rlFileIcon, tvFileName, tvFileSize, tvFileTime);
    }
    // Builds the message from the full resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
