/*
 * Binds the test_toolbar layout, exposing only its MaterialToolbar root and no child views. The
 * inflate overloads inflate the layout and then call bind, which rejects null and casts the root.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class TestToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Holds only the root, because the binding exposes no child views.
   */
  private TestToolbarBinding(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TestToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, so the view is attached below if asked.
    View root = inflater.inflate(R.layout.test_toolbar, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MaterialToolbar.
    return new TestToolbarBinding((MaterialToolbar) rootView);
  }
}
