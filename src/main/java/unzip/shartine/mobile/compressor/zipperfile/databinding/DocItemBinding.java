/*
 * Holds the views of one inflated doc_item row as final fields: a RelativeLayout root, a file
 * icon, a selection CheckBox and three TextViews. A caller either inflates the layout through an
 * inflate overload or passes an existing view to bind, and both paths end in bind. bind looks up
 * each child by id, in a fixed order. It builds the holder only when every lookup succeeds and
 * otherwise throws, naming the first id it could not find.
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
 * Binding class for layout doc_item
 */
public final class DocItemBinding implements ViewBinding {
  /**
   * Top-level view of the layout, handed back by getRoot; it is the view a caller adds to a parent
   * or displays.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field instead of
   * searching for a child.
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

  /**
   * Private, so instances come only from bind, after every field has been checked to be non-null.
   */
  private DocItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flPic,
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
  public static DocItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build the root's layout
    // params from parent without adding it; attaching happens below only when asked, and then
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.doc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Casting throws ClassCastException if the inflated root is not a RelativeLayout; it needs
      // no lookup, so it cannot fail the missing-id check.
      RelativeLayout flPic = (RelativeLayout) rootView;

      id = R.id.iv_fileIcon;
      ImageView ivFileIcon = rootView.findViewById(id);
      if (ivFileIcon == null) {
        // Leaving the block keeps id set to this failed lookup, so the message names the first
        // missing view; the lookups after it never run.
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

      return new DocItemBinding((RelativeLayout) rootView, flPic, ivFileIcon, ivSelect, tvFileName,
          tvFileSize, tvFileTime);
    }
    // Reached only through a break, this turns the numeric id into its resource name, of the form
    // package:id/entry, for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
