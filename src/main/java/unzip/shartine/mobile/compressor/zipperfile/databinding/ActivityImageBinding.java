/*
 * Binds R.layout.activity_image, a LinearLayout root that holds a FrameLayout container, a
 * RelativeLayout and a WebView. inflate builds the tree and passes it to bind. bind resolves the
 * three children in order and either returns them as final fields or throws on the first one it
 * cannot find.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainerWebView;

  @NonNull
  public final RelativeLayout rlMaskHowTo;

  @NonNull
  public final WebView wvHowTo;

  /**
   * Private, so the three fields are set only after bind has found all of them.
   */
  private ActivityImageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainerWebView, @NonNull RelativeLayout rlMaskHowTo,
      @NonNull WebView wvHowTo) {
    this.rootView = rootView;
    this.flContainerWebView = flContainerWebView;
    this.rlMaskHowTo = rlMaskHowTo;
    this.wvHowTo = wvHowTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout params. When
    // attachToParent is true, addView attaches the root, and it throws a NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id names the first missing view in the
    // order container, mask, WebView. All three ids come from this package's R, the same class as
    // the layout.
    missingId: {
      id = R.id.fl_container_web_view;
      FrameLayout flContainerWebView = rootView.findViewById(id);
      if (flContainerWebView == null) {
        break missingId;
      }

      id = R.id.rl_mask_how_to;
      RelativeLayout rlMaskHowTo = rootView.findViewById(id);
      if (rlMaskHowTo == null) {
        break missingId;
      }

      id = R.id.wv_how_to;
      WebView wvHowTo = rootView.findViewById(id);
      if (wvHowTo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new ActivityImageBinding((LinearLayout) rootView, flContainerWebView, rlMaskHowTo,
          wvHowTo);
    }
    // Turns the stored int into a resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
