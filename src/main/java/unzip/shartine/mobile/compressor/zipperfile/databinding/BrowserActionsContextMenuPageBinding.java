/*
 * Binds the browser_actions_context_menu_page layout, whose root is a
 * BrowserActionsFallbackMenuView from the AndroidX browser library holding a header text and a
 * list of menu items. inflate builds the tree and passes it to bind. bind finds the two children
 * and then casts the root, so the root is reachable both through getRoot and through
 * browserActionsMenuView.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.browseractions.BrowserActionsFallbackMenuView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class BrowserActionsContextMenuPageBinding implements ViewBinding {
  /**
   * Root of the tree, typed as the AndroidX fallback menu view.
   */
  @NonNull
  private final BrowserActionsFallbackMenuView rootView;

  @NonNull
  public final TextView browserActionsHeaderText;

  @NonNull
  public final ListView browserActionsMenuItems;

  /**
   * Same object as rootView. No separate child is looked up for it.
   */
  @NonNull
  public final BrowserActionsFallbackMenuView browserActionsMenuView;

  private BrowserActionsContextMenuPageBinding(@NonNull BrowserActionsFallbackMenuView rootView,
      @NonNull TextView browserActionsHeaderText, @NonNull ListView browserActionsMenuItems,
      @NonNull BrowserActionsFallbackMenuView browserActionsMenuView) {
    this.rootView = rootView;
    this.browserActionsHeaderText = browserActionsHeaderText;
    this.browserActionsMenuItems = browserActionsMenuItems;
    this.browserActionsMenuView = browserActionsMenuView;
  }

  @Override
  @NonNull
  public BrowserActionsFallbackMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserActionsContextMenuPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserActionsContextMenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params from parent without attaching. A true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.browser_actions_context_menu_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserActionsContextMenuPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only the two children are searched, the header text before the list.
    missingId: {
      id = R.id.browser_actions_header_text;
      TextView browserActionsHeaderText = rootView.findViewById(id);
      if (browserActionsHeaderText == null) {
        break missingId;
      }

      id = R.id.browser_actions_menu_items;
      ListView browserActionsMenuItems = rootView.findViewById(id);
      if (browserActionsMenuItems == null) {
        break missingId;
      }

      // The cast comes after the lookups, so missing children are reported before a wrongly typed
      // root could raise ClassCastException.
      BrowserActionsFallbackMenuView browserActionsMenuView = (BrowserActionsFallbackMenuView) rootView;

      return new BrowserActionsContextMenuPageBinding((BrowserActionsFallbackMenuView) rootView,
          browserActionsHeaderText, browserActionsMenuItems, browserActionsMenuView);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
