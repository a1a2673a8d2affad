/*
 * Binds one fichier_import_item_mime row, a LinearLayout root with a CheckBox, an ImageView and
 * three TextViews, to a holder of final fields. The two inflate overloads inflate the layout and
 * pass the result to bind, which also serves views inflated elsewhere. bind looks up the five
 * children one by one, keeping the current id in a local. It constructs the holder only when all
 * five are found and otherwise throws with the resource name of the first missing one.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * Binding class for layout fichier_import_item_mime
 */
public final class FichierImportItemMimeBinding implements ViewBinding {
  /**
   * Unlike the RelativeLayout rows, this root is a LinearLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so if it is absent the error names checkBoxMimeItem even when other views are
   * also missing.
   */
  @NonNull
  public final CheckBox checkBoxMimeItem;

  @NonNull
  public final ImageView imageViewMime;

  @NonNull
  public final TextView textViewFileSizeMime;

  @NonNull
  public final TextView textViewNomFichierImportMime;

  /**
   * Found through the tv_name_file_avatar id, whose spelling differs from the field name; the
   * holder maps that layout id to this field.
   */
  @NonNull
  public final TextView tvNameFileAvatar;

  private FichierImportItemMimeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxMimeItem, @NonNull ImageView imageViewMime,
      @NonNull TextView textViewFileSizeMime, @NonNull TextView textViewNomFichierImportMime,
      @NonNull TextView tvNameFileAvatar) {
    this.rootView = rootView;
    this.checkBoxMimeItem = checkBoxMimeItem;
    this.imageViewMime = imageViewMime;
    this.textViewFileSizeMime = textViewFileSizeMime;
    this.textViewNomFichierImportMime = textViewNomFichierImportMime;
    this.tvNameFileAvatar = tvNameFileAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FichierImportItemMimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither sized for a container nor attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichierImportItemMimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params and attaching separately keeps one inflation path for
    // both attach choices.
    View root = inflater.inflate(R.layout.fichier_import_item_mime, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichierImportItemMimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break out of this labelled block skips the return and lands on the throw, with id holding
    // the failed lookup.
    missingId: {
      id = R.id.checkBoxMimeItem;
      CheckBox checkBoxMimeItem = rootView.findViewById(id);
      if (checkBoxMimeItem == null) {
        break missingId;
      }

      id = R.id.imageViewMime;
      ImageView imageViewMime = rootView.findViewById(id);
      if (imageViewMime == null) {
        break missingId;
      }

      id = R.id.textViewFileSizeMime;
      TextView textViewFileSizeMime = rootView.findViewById(id);
      if (textViewFileSizeMime == null) {
        break missingId;
      }

      id = R.id.textViewNomFichierImportMime;
      TextView textViewNomFichierImportMime = rootView.findViewById(id);
      if (textViewNomFichierImportMime == null) {
        break missingId;
      }

      // Final lookup; if it succeeds, all five required children exist and the constructor below
      // receives no null.
      id = R.id.tv_name_file_avatar;
      TextView tvNameFileAvatar = rootView.findViewById(id);
      if (tvNameFileAvatar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of another type throws ClassCastException
      // even though all children were found.
      return new FichierImportItemMimeBinding((LinearLayout) rootView, checkBoxMimeItem,
          imageViewMime, textViewFileSizeMime, textViewNomFichierImportMime, tvNameFileAvatar);
    }
    // Resolves the failing id to its resource name, such as package:id/imageViewMime, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
