/*
 * Binds the item_tab_combo layout, a LinearLayout root with one TextView child. The root is
 * exposed both through getRoot and as the public llContainer field, so both refer to the same
 * object. bind has to find only tv_combo for the instance to be built.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ItemTabComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to it rather than looking up a child.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvCombo;

  private ItemTabComboBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull TextView tvCombo) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvCombo = tvCombo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent by hand only when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_tab_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabComboBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // No lookup and no break here, because the root is the container; only a failed cast can
      // stop this step.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_combo;
      TextView tvCombo = (TextView) rootView.findViewById(id);
      if (tvCombo == null) {
        break missingId;
      }

      return new ItemTabComboBinding((LinearLayout) rootView, llContainer, tvCombo);
    }
    // Only tv_combo can be reported here, as it is the single id searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
