/*
 * Wraps the view tree inflated from the test_toolbar_custom_background layout, whose root is
 * itself a MaterialToolbar with no child views bound. Both inflate overloads end in bind, which
 * rejects null and casts the root, so every instance holds exactly one non-null toolbar.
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

public final class TestToolbarCustomBackgroundBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  private TestToolbarCustomBackgroundBinding(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TestToolbarCustomBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestToolbarCustomBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // adding the view, and attaching happens just below only when asked.
    View root = inflater.inflate(R.layout.test_toolbar_custom_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestToolbarCustomBackgroundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TestToolbarCustomBackgroundBinding((MaterialToolbar) rootView);
  }
}
