/*
 * Binds the card_photo layout: a RelativeLayout root holding a check box, an image and size and
 * type labels. Callers get it from either inflate overload or by passing an existing tree to bind.
 * bind uses the root itself as albumCard and looks up the four children. It throws if any is
 * absent.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.feature.filemanage.widget.SquareImageView;

public final class CardPhotoBinding implements ViewBinding {
  /**
   * Same object as albumCard, because both come from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view cast to RelativeLayout, not a child found by id.
   */
  @NonNull
  public final RelativeLayout albumCard;

  @NonNull
  public final CheckBox isChecked;

  /**
   * Typed as the app's own widget class. The assignment in bind casts the lookup result, so a view
   * of another class under iv_image throws ClassCastException.
   */
  @NonNull
  public final SquareImageView ivImage;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvType;

  private CardPhotoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout albumCard,
      @NonNull CheckBox isChecked, @NonNull SquareImageView ivImage, @NonNull TextView tvSize,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.albumCard = albumCard;
    this.isChecked = isChecked;
    this.ivImage = ivImage;
    this.tvSize = tvSize;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    RelativeLayout albumCard = (RelativeLayout) rootView;

    // The cast above precedes all lookups, so a non-RelativeLayout root fails before any child is
    // checked.
    int id;
    // Order is isChecked, iv_image, tvSize, tvType. The first missing one stops the checks and is
    // the only one reported.
    missingId: {
      id = R.id.isChecked;
      CheckBox isChecked = rootView.findViewById(id);
      if (isChecked == null) {
        break missingId;
      }

      id = R.id.iv_image;
      SquareImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as albumCard.
      return new CardPhotoBinding((RelativeLayout) rootView, albumCard, isChecked, ivImage, tvSize,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
