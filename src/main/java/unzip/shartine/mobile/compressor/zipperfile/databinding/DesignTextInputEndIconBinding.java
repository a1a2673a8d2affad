/*
 * Wraps the design_text_input_end_icon layout, whose root CheckableImageButton is also exposed as
 * textInputEndIcon, so both names point at one view. inflate builds it from the resource and
 * optionally attaches it. bind checks it for null and casts it without child lookups.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.CheckableImageButton;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DesignTextInputEndIconBinding implements ViewBinding {
  @NonNull
  private final CheckableImageButton rootView;

  @NonNull
  public final CheckableImageButton textInputEndIcon;

  private DesignTextInputEndIconBinding(@NonNull CheckableImageButton rootView,
      @NonNull CheckableImageButton textInputEndIcon) {
    this.rootView = rootView;
    this.textInputEndIcon = textInputEndIcon;
  }

  @Override
  @NonNull
  public CheckableImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignTextInputEndIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignTextInputEndIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only shapes its layout params. addView attaches it
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.design_text_input_end_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignTextInputEndIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckableImageButton throws ClassCastException. Otherwise the same
    // instance is passed for both constructor arguments.
    CheckableImageButton textInputEndIcon = (CheckableImageButton) rootView;
    return new DesignTextInputEndIconBinding(textInputEndIcon, textInputEndIcon);
  }
}
