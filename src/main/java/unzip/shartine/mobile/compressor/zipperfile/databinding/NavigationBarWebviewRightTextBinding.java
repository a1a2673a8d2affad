/*
 * Wraps the inflated navigation_bar_webview_right_text layout with typed references to its left
 * image, center text and right image button. Both inflate overloads build the view tree and pass
 * it to bind, and callers can also hand an already inflated view straight to bind. The root must
 * be a RelativeLayout, and it is exposed both through getRoot and as rlNavigationBar.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class NavigationBarWebviewRightTextBinding implements ViewBinding {
  /**
   * Same object as rlNavigationBar, because bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNavigationBarLeft;

  @NonNull
  public final RelativeLayout rlNavigationBar;

  @NonNull
  public final ImageButton shareRight1;

  @NonNull
  public final TextView tvNavigationBarCenter;

  private NavigationBarWebviewRightTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNavigationBarLeft, @NonNull RelativeLayout rlNavigationBar,
      @NonNull ImageButton shareRight1, @NonNull TextView tvNavigationBarCenter) {
    this.rootView = rootView;
    this.ivNavigationBarLeft = ivNavigationBarLeft;
    this.rlNavigationBar = rlNavigationBar;
    this.shareRight1 = shareRight1;
    this.tvNavigationBarCenter = tvNavigationBarCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarWebviewRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarWebviewRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root with the parent's layout params, and false
    // defers attaching. When attachToParent is true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.navigation_bar_webview_right_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarWebviewRightTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The ids for the left image and the center text come from the unzip.shartine.mobile R
      // class, while share_right1 comes from this package's R class.
      id = unzip.shartine.mobile.R.id.iv_navigation_bar_left;
      ImageView ivNavigationBarLeft = rootView.findViewById(id);
      if (ivNavigationBarLeft == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is this view, so the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rlNavigationBar = (RelativeLayout) rootView;

      id = R.id.share_right1;
      ImageButton shareRight1 = rootView.findViewById(id);
      if (shareRight1 == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_navigation_bar_center;
      TextView tvNavigationBarCenter = rootView.findViewById(id);
      if (tvNavigationBarCenter == null) {
        break missingId;
      }

      return new NavigationBarWebviewRightTextBinding((RelativeLayout) rootView, ivNavigationBarLeft,
          rlNavigationBar, shareRight1, tvNavigationBarCenter);
    }
    // This is reached only through a break, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
