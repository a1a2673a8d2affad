/*
 * Binds the test_reflow_chipgroup layout, whose ChipGroup root holds three required Chip children.
 * bind finds the chips by id in order and throws, naming the first missing one. The group itself
 * is taken from the root rather than looked up, so chipGroup and rootView are the same object.
 * Both inflate overloads end in bind.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class TestReflowChipgroupBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip chip1;

  @NonNull
  public final Chip chip2;

  @NonNull
  public final Chip chip3;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ChipGroup chipGroup;

  private TestReflowChipgroupBinding(@NonNull ChipGroup rootView, @NonNull Chip chip1,
      @NonNull Chip chip2, @NonNull Chip chip3, @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chipGroup = chipGroup;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static TestReflowChipgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestReflowChipgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens separately.
    View root = inflater.inflate(R.layout.test_reflow_chipgroup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestReflowChipgroupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the missing chip. If chip1 is found
    // but chip2 is not, the message names chip2 and chip3 is never searched.
    missingId: {
      id = R.id.chip1;
      // A null rootView throws NullPointerException at this first lookup.
      Chip chip1 = rootView.findViewById(id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip2;
      Chip chip2 = rootView.findViewById(id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip3;
      Chip chip3 = rootView.findViewById(id);
      if (chip3 == null) {
        break missingId;
      }

      // No id check is needed for the group, since it is the root itself. This cast throws
      // ClassCastException if the root is not a ChipGroup.
      ChipGroup chipGroup = (ChipGroup) rootView;

      return new TestReflowChipgroupBinding((ChipGroup) rootView, chip1, chip2, chip3, chipGroup);
    }
    // Reached only through a break. Only the three chip ids can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
