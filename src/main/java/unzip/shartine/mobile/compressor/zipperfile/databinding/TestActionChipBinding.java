/*
 * Binds the test_action_chip layout, whose root is a single Chip that is exposed both as the root
 * and as chip. The inflate overloads create the view and pass it to bind, which only rejects null
 * and casts it.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class TestActionChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * Same instance as rootView, since bind uses the cast root for both arguments.
   */
  @NonNull
  public final Chip chip;

  private TestActionChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static TestActionChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestActionChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, so the view is added below only when requested.
    View root = inflater.inflate(R.layout.test_action_chip, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestActionChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    Chip chip = (Chip) rootView;

    return new TestActionChipBinding((Chip) rootView, chip);
  }
}
