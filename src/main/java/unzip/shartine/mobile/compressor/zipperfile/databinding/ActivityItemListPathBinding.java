/*
 * Binds R.layout.activity_item_list_path, a CardView root with a single TextView. inflate creates
 * the tree and bind finds that TextView. bind then returns the pair, or throws if the TextView is
 * absent.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityItemListPathBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView pathListText;

  private ActivityItemListPathBinding(@NonNull CardView rootView,
      @NonNull TextView pathListText) {
    this.rootView = rootView;
    this.pathListText = pathListText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the card comes back detached and without layout params from
   * a parent.
   */
  @NonNull
  public static ActivityItemListPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemListPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent only supplies layout params. With attachToParent
    // true, addView attaches the card, and a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_item_list_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one lookup runs, so when it fails, id always holds path_list_text's value for the message
   * below.
   */
  @NonNull
  public static ActivityItemListPathBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.path_list_text;
      TextView pathListText = rootView.findViewById(id);
      if (pathListText == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException even though the
      // TextView was found.
      return new ActivityItemListPathBinding((CardView) rootView, pathListText);
    }
    // getResourceName turns the int into a readable name, and throws Resources.NotFoundException
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
