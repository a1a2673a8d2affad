/*
 * Wraps the view tree inflated from the test_toolbar_elevation layout, whose root is a
 * MaterialToolbar and which exposes no child views. Inflation always goes through bind, so an
 * instance exists only for a non-null root of that type.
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

public final class TestToolbarElevationBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  private TestToolbarElevationBinding(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TestToolbarElevationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestToolbarElevationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_toolbar_elevation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestToolbarElevationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialToolbar, for example one from another layout, makes this cast
    // throw ClassCastException.
    return new TestToolbarElevationBinding((MaterialToolbar) rootView);
  }
}
