/*
 * Binds the test_design_checkbox layout to a LinearLayout root and two required CheckBox children.
 * The inflate overloads build the tree and delegate to bind. bind looks up the two ids in order
 * and returns a binding only if both exist; otherwise it throws, naming the first missing one.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class TestDesignCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and testCheckboxAppButtonTint are non-null after construction, because bind checks
   * both lookups.
   */
  @NonNull
  public final CheckBox testCheckboxAndroidButtonTint;

  @NonNull
  public final CheckBox testCheckboxAppButtonTint;

  private TestDesignCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox testCheckboxAndroidButtonTint,
      @NonNull CheckBox testCheckboxAppButtonTint) {
    this.rootView = rootView;
    this.testCheckboxAndroidButtonTint = testCheckboxAndroidButtonTint;
    this.testCheckboxAppButtonTint = testCheckboxAppButtonTint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDesignCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestDesignCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only lends layout params and nothing is attached here.
    View root = inflater.inflate(R.layout.test_design_checkbox, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDesignCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id tracks the view being searched. If test_checkbox_android_button_tint is missing, the
    // break fires immediately, id still holds that id, and the second checkbox is never looked up.
    missingId: {
      id = R.id.test_checkbox_android_button_tint;
      // A null rootView throws NullPointerException here, as there is no explicit null check.
      CheckBox testCheckboxAndroidButtonTint = rootView.findViewById(id);
      if (testCheckboxAndroidButtonTint == null) {
        break missingId;
      }

      id = R.id.test_checkbox_app_button_tint;
      CheckBox testCheckboxAppButtonTint = rootView.findViewById(id);
      if (testCheckboxAppButtonTint == null) {
        break missingId;
      }

      // Reached only when both checkboxes are found. Throws ClassCastException if the root is not
      // a LinearLayout.
      return new TestDesignCheckboxBinding((LinearLayout) rootView, testCheckboxAndroidButtonTint,
          testCheckboxAppButtonTint);
    }
    // Reached only by a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
