/*
 * Binds one row of the browser_actions_context_menu_row layout: a LinearLayout root holding an
 * icon and a text label. The inflate overloads create the row and hand it to bind. bind requires
 * both children and throws, naming the first absent id.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class BrowserActionsContextMenuRowBinding implements ViewBinding {
  /**
   * Cast from the bound view only at construction. A root that is not a LinearLayout throws
   * ClassCastException after both lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView browserActionsMenuItemIcon;

  @NonNull
  public final TextView browserActionsMenuItemText;

  private BrowserActionsContextMenuRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView browserActionsMenuItemIcon,
      @NonNull TextView browserActionsMenuItemText) {
    this.rootView = rootView;
    this.browserActionsMenuItemIcon = browserActionsMenuItemIcon;
    this.browserActionsMenuItemText = browserActionsMenuItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserActionsContextMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserActionsContextMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params. With attachToParent true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.browser_actions_context_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserActionsContextMenuRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The icon is checked first. If both children are missing, the message names
    // browser_actions_menu_item_icon only.
    missingId: {
      id = R.id.browser_actions_menu_item_icon;
      ImageView browserActionsMenuItemIcon = rootView.findViewById(id);
      if (browserActionsMenuItemIcon == null) {
        break missingId;
      }

      id = R.id.browser_actions_menu_item_text;
      TextView browserActionsMenuItemText = rootView.findViewById(id);
      if (browserActionsMenuItemText == null) {
        break missingId;
      }

      // Reached only when both the icon and the text were found.
      return new BrowserActionsContextMenuRowBinding((LinearLayout) rootView,
          browserActionsMenuItemIcon, browserActionsMenuItemText);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
