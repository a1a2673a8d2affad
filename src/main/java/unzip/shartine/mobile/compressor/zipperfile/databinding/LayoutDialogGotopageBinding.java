/*
 * Binds the layout_dialog_gotopage layout: a ConstraintLayout root holding two buttons, an
 * EditText for a page number and a TextView. bind finds the four children by id in order and
 * returns the binding only if all are present; otherwise it throws with the first missing id's
 * name. inflate is the entry point when the view does not exist yet.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class LayoutDialogGotopageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOke;

  /**
   * Input field for the page number. The binding only exposes it; reading and parsing the text
   * happen outside this class.
   */
  @NonNull
  public final EditText edtPageNumber;

  @NonNull
  public final TextView textView2;

  private LayoutDialogGotopageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOke, @NonNull EditText edtPageNumber, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOke = btnOke;
    this.edtPageNumber = edtPageNumber;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogGotopageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogGotopageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params even when not attaching, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_gotopage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogGotopageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The ids for btnCancel, btnOke and edtPageNumber come from the unzip.shartine.mobile R
      // class, while textView2 uses the zipperfile R imported above. Each lookup succeeds only if
      // that class's value matches the view's id in this layout.
      id = unzip.shartine.mobile.R.id.btnCancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.btnOke;
      Button btnOke = (Button) rootView.findViewById(id);
      if (btnOke == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.edtPageNumber;
      EditText edtPageNumber = (EditText) rootView.findViewById(id);
      if (edtPageNumber == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Every lookup returned non-null here; the root is cast to ConstraintLayout.
      return new LayoutDialogGotopageBinding((ConstraintLayout) rootView, btnCancel, btnOke,
          edtPageNumber, textView2);
    }
    // id holds the id of the failed lookup. For example, it is R.id.textView2 if only the last
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
