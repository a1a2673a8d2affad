/*
 * Wraps the inflated save_list_item_for_videos layout, giving typed access to a card root and the
 * date, icon, name, sub-count, left container and play views inside it. The inflate overloads
 * build the view tree and pass it to bind, and bind can also take a view that is already inflated.
 * Six children are found by id, and the root CardView is stored both as rootView and as card.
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

public final class SaveListItemForVideosBinding implements ViewBinding {
  /**
   * Same instance as card; getRoot returns it to meet the ViewBinding contract.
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
  public final ImageView play;

  private SaveListItemForVideosBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView date, @NonNull ImageView fileItemIcon, @NonNull TextView fileItemName,
      @NonNull TextView fileSubCount, @NonNull RelativeLayout leftSide, @NonNull ImageView play) {
    this.rootView = rootView;
    this.card = card;
    this.date = date;
    this.fileItemIcon = fileItemIcon;
    this.fileItemName = fileItemName;
    this.fileSubCount = fileSubCount;
    this.leftSide = leftSide;
    this.play = play;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveListItemForVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveListItemForVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the returned root stays detached and the caller must add it.
    // Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.save_list_item_for_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveListItemForVideosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than searched for, so a layout whose root is not a CardView throws
      // ClassCastException here, before any child is checked.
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

      // play is checked last, so it is reported missing only when the five earlier lookups all
      // succeeded.
      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      return new SaveListItemForVideosBinding((CardView) rootView, card, date, fileItemIcon,
          fileItemName, fileSubCount, leftSide, play);
    }
    // id still holds the value set just before the failed lookup, because each break skips the
    // assignments that follow it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
