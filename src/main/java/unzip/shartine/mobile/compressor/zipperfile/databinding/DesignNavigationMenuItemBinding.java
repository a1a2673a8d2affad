/*
 * Binds the design_navigation_menu_item layout into an existing parent rather than into a fresh
 * root. inflate adds the layout's content straight into parent, and bind then searches parent for
 * the action-area ViewStub and the CheckedTextView. The parent becomes the binding's root. The
 * binding is built only when both children are found.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DesignNavigationMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub designMenuItemActionAreaStub;

  @NonNull
  public final CheckedTextView designMenuItemText;

  private DesignNavigationMenuItemBinding(@NonNull View rootView,
      @NonNull ViewStub designMenuItemActionAreaStub,
      @NonNull CheckedTextView designMenuItemText) {
    this.rootView = rootView;
    this.designMenuItemActionAreaStub = designMenuItemActionAreaStub;
    this.designMenuItemText = designMenuItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignNavigationMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so its return value is not needed.
    // bind then looks up the children inside parent.
    inflater.inflate(R.layout.design_navigation_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static DesignNavigationMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.design_menu_item_action_area_stub;
      ViewStub designMenuItemActionAreaStub = rootView.findViewById(id);
      if (designMenuItemActionAreaStub == null) {
        break missingId;
      }

      id = R.id.design_menu_item_text;
      CheckedTextView designMenuItemText = rootView.findViewById(id);
      if (designMenuItemText == null) {
        break missingId;
      }

      // rootView stays a plain View because it is whatever parent the caller supplied. A missing
      // stub is reported before a missing text view.
      return new DesignNavigationMenuItemBinding(rootView, designMenuItemActionAreaStub,
          designMenuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
