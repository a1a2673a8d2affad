/*
 * Binds the save_list_item_for_videos_liner layout to typed fields. It has the same members and
 * the same lookup sequence as SaveListItemForVideosBinding and differs only in the layout resource
 * it inflates. Callers inflate through an overload or pass an existing view to bind, which checks
 * six ids under the root and builds the binding only if all of them resolve. The root must be a
 * CardView, and it doubles as the card field.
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

public final class SaveListItemForVideosLinerBinding implements ViewBinding {
  /**
   * The public card field points to this same view, so changes through either reference affect one
   * view.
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

  private SaveListItemForVideosLinerBinding(@NonNull CardView rootView, @NonNull CardView card,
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
  public static SaveListItemForVideosLinerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to be resolved against when
    // the layout is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveListItemForVideosLinerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the separate addView leaves attachment to attachToParent
    // while parent still supplies layout params. Calling with true and a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.save_list_item_for_videos_liner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveListItemForVideosLinerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a CardView fails with ClassCastException
      // even if all the children are present.
      CardView card = (CardView) rootView;

      // Each lookup searches the root and its subtree. A null result ends the block with id left
      // at the value just assigned.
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

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      return new SaveListItemForVideosLinerBinding((CardView) rootView, card, date, fileItemIcon,
          fileItemName, fileSubCount, leftSide, play);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
