/*
 * Binds the item_image_saved layout: a RelativeLayout root holding a SquareImageView and a
 * CheckBox. inflate creates the view tree and delegates to bind. bind finds both children by id
 * and returns the binding only if both exist. Otherwise it throws with the missing id's resource
 * name.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.feature.filemanage.widget.SquareImageView;

public final class ItemImageSavedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the custom SquareImageView, so a view with this id of another type fails the cast in
   * bind.
   */
  @NonNull
  public final SquareImageView imgAvatarFile;

  @NonNull
  public final CheckBox ivSelect;

  private ItemImageSavedBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView imgAvatarFile, @NonNull CheckBox ivSelect) {
    this.rootView = rootView;
    this.imgAvatarFile = imgAvatarFile;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, then added manually; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSavedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.img_avatar_file;
      SquareImageView imgAvatarFile = (SquareImageView) rootView.findViewById(id);
      if (imgAvatarFile == null) {
        break missingId;
      }

      id = R.id.iv_select;
      CheckBox ivSelect = (CheckBox) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root is cast to RelativeLayout here, so a
      // different root type throws ClassCastException instead of the missing-view error.
      return new ItemImageSavedBinding((RelativeLayout) rootView, imgAvatarFile, ivSelect);
    }
    // id still holds whichever of the two ids failed, since each step sets it before searching. If
    // img_avatar_file is absent, iv_select is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
