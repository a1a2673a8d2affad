/*
 * Wraps the view tree inflated from the test_toolbar_surface layout, a lone MaterialToolbar root.
 * Either inflate overload builds the view and passes it to bind, which checks for null and casts
 * it before the private constructor stores it.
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

public final class TestToolbarSurfaceBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  private TestToolbarSurfaceBinding(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TestToolbarSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes get no container to produce parameters,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestToolbarSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_toolbar_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestToolbarSurfaceBinding bind(@NonNull View rootView) {
    // Fails with the message rootView before the cast, so a null argument never reaches the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TestToolbarSurfaceBinding((MaterialToolbar) rootView);
  }
}
