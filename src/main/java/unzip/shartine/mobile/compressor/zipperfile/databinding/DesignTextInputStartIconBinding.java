/*
 * Wraps the design_text_input_start_icon layout, whose root CheckableImageButton doubles as
 * textInputStartIcon, so getRoot() and that field return one view. inflate creates it from the
 * resource and optionally adds it to parent. bind checks it for null and casts it with no child
 * lookup.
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

public final class DesignTextInputStartIconBinding implements ViewBinding {
  @NonNull
  private final CheckableImageButton rootView;

  @NonNull
  public final CheckableImageButton textInputStartIcon;

  private DesignTextInputStartIconBinding(@NonNull CheckableImageButton rootView,
      @NonNull CheckableImageButton textInputStartIcon) {
    this.rootView = rootView;
    this.textInputStartIcon = textInputStartIcon;
  }

  @Override
  @NonNull
  public CheckableImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignTextInputStartIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignTextInputStartIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The addView below attaches the view on request,
    // and a null parent then throws.
    View root = inflater.inflate(R.layout.design_text_input_start_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignTextInputStartIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException. On success the single button fills both
    // constructor parameters.
    CheckableImageButton textInputStartIcon = (CheckableImageButton) rootView;
    return new DesignTextInputStartIconBinding(textInputStartIcon, textInputStartIcon);
  }
}
