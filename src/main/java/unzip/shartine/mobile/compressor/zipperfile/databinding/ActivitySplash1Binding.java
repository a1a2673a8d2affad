/*
 * Wraps the activity_splash1 layout, which exposes no child views, so the binding holds only its
 * RelativeLayout root. inflate creates the tree and bind wraps it.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivitySplash1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySplash1Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplash1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplash1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the view is added by addView only when asked. parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_splash1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplash1Binding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only place a null root fails. It throws a
    // NullPointerException whose message is rootView. The cast below still requires a
    // RelativeLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivitySplash1Binding((RelativeLayout) rootView);
  }
}
