/*
 * Binds the acty_common_webview layout: a LinearLayout root with a FrameLayout, a RelativeLayout
 * and a WebView found beneath it. The inflate overloads create the tree and delegate to bind,
 * which looks up the three views and builds the binding only when all exist, otherwise throwing
 * with the missing view's resource name.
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

public final class ActyCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainerWebView;

  @NonNull
  public final RelativeLayout rlMaskHowTo;

  @NonNull
  public final WebView wvHowTo;

  private ActyCommonWebviewBinding(@NonNull LinearLayout rootView,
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
  public static ActyCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActyCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.acty_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActyCommonWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is fl_container_web_view, rl_mask_how_to, wv_how_to; the first one absent from
    // rootView and its descendants is the one named in the exception.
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

      return new ActyCommonWebviewBinding((LinearLayout) rootView, flContainerWebView, rlMaskHowTo,
          wvHowTo);
    }
    // getResourceName yields the full package:type/entry name of id, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
