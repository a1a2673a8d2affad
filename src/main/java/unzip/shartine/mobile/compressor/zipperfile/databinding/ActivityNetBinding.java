/*
 * Binds the activity_net layout, whose root must be a LinearLayout, to three typed fields: a frame
 * container, a relative layout and a WebView. Both inflate overloads inflate the layout and hand
 * it to bind. bind checks the three IDs in order and throws with the name of the first one it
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

public final class ActivityNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainerWebView;

  @NonNull
  public final RelativeLayout rlMaskHowTo;

  @NonNull
  public final WebView wvHowTo;

  private ActivityNetBinding(@NonNull LinearLayout rootView,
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
  public static ActivityNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in the order container, mask, WebView. If the container is missing, that
      // is what gets reported, even when the other two are also absent.
      id = R.id.fl_container_web_view;
      FrameLayout flContainerWebView = (FrameLayout) rootView.findViewById(id);
      if (flContainerWebView == null) {
        break missingId;
      }

      id = R.id.rl_mask_how_to;
      RelativeLayout rlMaskHowTo = (RelativeLayout) rootView.findViewById(id);
      if (rlMaskHowTo == null) {
        break missingId;
      }

      id = R.id.wv_how_to;
      WebView wvHowTo = (WebView) rootView.findViewById(id);
      if (wvHowTo == null) {
        break missingId;
      }

      // Runs only after all three views are found; a root that is not a LinearLayout fails this
      // cast with a ClassCastException.
      return new ActivityNetBinding((LinearLayout) rootView, flContainerWebView, rlMaskHowTo,
          wvHowTo);
    }
    // id still holds the failing ID, for example wv_how_to when only the WebView is missing.
    // getResourceName turns it into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
