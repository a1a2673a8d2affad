/*
 * Binds the save_list_item_liner layout, a list item with a card as its root, to typed fields for
 * its date, icon, name, sub-count, left container, moremenu image and play image. Inflation goes
 * through either overload into bind. bind on its own turns a view tree into a binding, so an
 * existing item view can be bound without inflating it again. bind checks seven ids in order and
 * throws on the first one that is missing.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class SaveListItemLinerBinding implements ViewBinding {
  /**
   * Shares its object with card, because both come from the same root view in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView fileItemIcon;

  @NonNull
  public final TextView fileItemName;

  @NonNull
  public final TextView fileSubCount;

  @NonNull
  public final RelativeLayout leftSide;

  @NonNull
  public final ImageView moremenu;

  @NonNull
  public final ImageView play;

  private SaveListItemLinerBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView date, @NonNull ImageView fileItemIcon, @NonNull TextView fileItemName,
      @NonNull TextView fileSubCount, @NonNull RelativeLayout leftSide,
      @NonNull ImageView moremenu, @NonNull ImageView play) {
    this.rootView = rootView;
    this.card = card;
    this.date = date;
    this.fileItemIcon = fileItemIcon;
    this.fileItemName = fileItemName;
    this.fileSubCount = fileSubCount;
    this.leftSide = leftSide;
    this.moremenu = moremenu;
    this.play = play;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveListItemLinerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveListItemLinerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent, while attachment happens only through the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.save_list_item_liner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveListItemLinerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If the root is not a CardView, the result is a ClassCastException rather than the
      // missing-view error, because this cast comes before every lookup.
      CardView card = (CardView) rootView;

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.file_item_icon;
      ImageView fileItemIcon = rootView.findViewById(id);
      if (fileItemIcon == null) {
        break missingId;
      }

      id = R.id.file_item_name;
      TextView fileItemName = rootView.findViewById(id);
      if (fileItemName == null) {
        break missingId;
      }

      id = R.id.file_sub_count;
      TextView fileSubCount = rootView.findViewById(id);
      if (fileSubCount == null) {
        break missingId;
      }

      id = R.id.left_side;
      RelativeLayout leftSide = rootView.findViewById(id);
      if (leftSide == null) {
        break missingId;
      }

      // moremenu is the one lookup this item has beyond the two video item bindings. A layout that
      // lacks it fails here even if play is present.
      id = R.id.moremenu;
      ImageView moremenu = rootView.findViewById(id);
      if (moremenu == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      // Reached only once all seven lookups have returned non-null views, which keeps the @NonNull
      // promise on every field.
      return new SaveListItemLinerBinding((CardView) rootView, card, date, fileItemIcon,
          fileItemName, fileSubCount, leftSide, moremenu, play);
    }
    // For example, if file_item_icon were absent, the break would follow the second lookup and the
    // message would name the file_item_icon id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
