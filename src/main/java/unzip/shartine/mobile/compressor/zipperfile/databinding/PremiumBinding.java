/*
 * Wraps the inflated premium layout with typed references to its root container, an unlock area, a
 * close image, a crown image, four heading containers and the remaining views named i1 to i4,
 * lin2, p1 to p4 and pr1. Callers either inflate through one of the overloads, which delegate to
 * bind, or hand an existing view to bind directly. bind resolves seventeen children by id in a
 * fixed order and builds the binding only when every one is found; otherwise it throws, naming the
 * first absent id. The root must be a RelativeLayout, because it is cast and stored both as
 * rootView and as advanceDialog.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class PremiumBinding implements ViewBinding {
  /**
   * Holds the same object as advanceDialog, since bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout advanceDialog;

  @NonNull
  public final RelativeLayout advanceUnlock;

  @NonNull
  public final ImageView closeAdvanceDialog;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final RelativeLayout heading1;

  @NonNull
  public final RelativeLayout heading2;

  @NonNull
  public final RelativeLayout heading3;

  @NonNull
  public final RelativeLayout heading4;

  @NonNull
  public final ImageView i1;

  @NonNull
  public final ImageView i2;

  @NonNull
  public final ImageView i3;

  @NonNull
  public final ImageView i4;

  @NonNull
  public final RelativeLayout lin2;

  @NonNull
  public final RelativeLayout p1;

  @NonNull
  public final RelativeLayout p2;

  @NonNull
  public final RelativeLayout p3;

  @NonNull
  public final CardView p4;

  @NonNull
  public final ImageView pr1;

  private PremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout advanceDialog, @NonNull RelativeLayout advanceUnlock,
      @NonNull ImageView closeAdvanceDialog, @NonNull ImageView crown,
      @NonNull RelativeLayout heading1, @NonNull RelativeLayout heading2,
      @NonNull RelativeLayout heading3, @NonNull RelativeLayout heading4, @NonNull ImageView i1,
      @NonNull ImageView i2, @NonNull ImageView i3, @NonNull ImageView i4,
      @NonNull RelativeLayout lin2, @NonNull RelativeLayout p1, @NonNull RelativeLayout p2,
      @NonNull RelativeLayout p3, @NonNull CardView p4, @NonNull ImageView pr1) {
    this.rootView = rootView;
    this.advanceDialog = advanceDialog;
    this.advanceUnlock = advanceUnlock;
    this.closeAdvanceDialog = closeAdvanceDialog;
    this.crown = crown;
    this.heading1 = heading1;
    this.heading2 = heading2;
    this.heading3 = heading3;
    this.heading4 = heading4;
    this.i1 = i1;
    this.i2 = i2;
    this.i3 = i3;
    this.i4 = i4;
    this.lin2 = lin2;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.pr1 = pr1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes have no container to be resolved against,
   * and nothing is attached.
   */
  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params, while attachToParent decides separately whether
    // addView runs. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Aliases the root rather than searching for it. This cast runs before any lookup, so it
      // throws ClassCastException first if the layout root is not a RelativeLayout.
      RelativeLayout advanceDialog = (RelativeLayout) rootView;

      // From here every child is searched under the root in declaration order. For example, if
      // heading3 and p2 were both absent, id would hold heading3's id at the break, and only that
      // name would appear in the message.
      id = R.id.advance_unlock;
      RelativeLayout advanceUnlock = rootView.findViewById(id);
      if (advanceUnlock == null) {
        break missingId;
      }

      id = R.id.close_advance_dialog;
      ImageView closeAdvanceDialog = rootView.findViewById(id);
      if (closeAdvanceDialog == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = rootView.findViewById(id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.heading1;
      RelativeLayout heading1 = rootView.findViewById(id);
      if (heading1 == null) {
        break missingId;
      }

      id = R.id.heading2;
      RelativeLayout heading2 = rootView.findViewById(id);
      if (heading2 == null) {
        break missingId;
      }

      id = R.id.heading3;
      RelativeLayout heading3 = rootView.findViewById(id);
      if (heading3 == null) {
        break missingId;
      }

      id = R.id.heading4;
      RelativeLayout heading4 = rootView.findViewById(id);
      if (heading4 == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageView i1 = rootView.findViewById(id);
      if (i1 == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView i2 = rootView.findViewById(id);
      if (i2 == null) {
        break missingId;
      }

      id = R.id.i3;
      ImageView i3 = rootView.findViewById(id);
      if (i3 == null) {
        break missingId;
      }

      id = R.id.i4;
      ImageView i4 = rootView.findViewById(id);
      if (i4 == null) {
        break missingId;
      }

      id = R.id.lin2;
      RelativeLayout lin2 = rootView.findViewById(id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.p1;
      RelativeLayout p1 = rootView.findViewById(id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.p2;
      RelativeLayout p2 = rootView.findViewById(id);
      if (p2 == null) {
        break missingId;
      }

      id = R.id.p3;
      RelativeLayout p3 = rootView.findViewById(id);
      if (p3 == null) {
        break missingId;
      }

      id = R.id.p4;
      // The assignment relies on findViewById's generic return type. A view of another type under
      // this id would fail here with ClassCastException instead of returning null.
      CardView p4 = rootView.findViewById(id);
      if (p4 == null) {
        break missingId;
      }

      id = R.id.pr1;
      ImageView pr1 = rootView.findViewById(id);
      if (pr1 == null) {
        break missingId;
      }

      return new PremiumBinding((RelativeLayout) rootView, advanceDialog, advanceUnlock,
          closeAdvanceDialog, crown, heading1, heading2, heading3, heading4, i1, i2, i3, i4, lin2,
          p1, p2, p3, p4, pr1);
    }
    // getResourceName yields the full package:type/entry form of the id, and that is appended to
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
