/*
 * Binds the extract_dir layout to a holder of typed fields: two Buttons, two CheckBoxes, a
 * CardView, an EditText, a LinearLayout and a TextView, all beneath a RelativeLayout root. Callers
 * get an instance only through the inflate overloads or bind, and every path finishes in bind.
 * bind searches the root's tree for all eight children in a set order, recording each id before
 * its lookup. It returns a holder once all eight are found; otherwise it throws with the name of
 * the first missing id, so an instance never carries a null field.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * Binding class for layout extract_dir
 */
public final class ExtractDirBinding implements ViewBinding {
  /**
   * The root handed to bind, kept for getRoot; it is cast to RelativeLayout rather than found by
   * id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button butExtractDirCancel;

  @NonNull
  public final Button butExtractExtractDir;

  /**
   * One of two CheckBoxes in this layout; the other is checkBoxExtractDir, and each is looked up
   * by its own id.
   */
  @NonNull
  public final CheckBox cbDeleteFileEx;

  @NonNull
  public final CheckBox checkBoxExtractDir;

  @NonNull
  public final CardView cvSss;

  /**
   * The EditText typed field; its text is read and written by callers, as nothing here touches its
   * content.
   */
  @NonNull
  public final EditText editTextExtractFolder;

  @NonNull
  public final LinearLayout llBttoom;

  @NonNull
  public final TextView textViewErrorFolderName;

  /**
   * Private constructor taking views already verified non-null by bind, in the same order as the
   * fields.
   */
  private ExtractDirBinding(@NonNull RelativeLayout rootView,
      @NonNull Button butExtractDirCancel, @NonNull Button butExtractExtractDir,
      @NonNull CheckBox cbDeleteFileEx, @NonNull CheckBox checkBoxExtractDir,
      @NonNull CardView cvSss, @NonNull EditText editTextExtractFolder,
      @NonNull LinearLayout llBttoom, @NonNull TextView textViewErrorFolderName) {
    this.rootView = rootView;
    this.butExtractDirCancel = butExtractDirCancel;
    this.butExtractExtractDir = butExtractExtractDir;
    this.cbDeleteFileEx = cbDeleteFileEx;
    this.checkBoxExtractDir = checkBoxExtractDir;
    this.cvSss = cvSss;
    this.editTextExtractFolder = editTextExtractFolder;
    this.llBttoom = llBttoom;
    this.textViewErrorFolderName = textViewErrorFolderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtractDirBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout params come from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtractDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false sizes the root for that parent while leaving
    // insertion to the check below.
    View root = inflater.inflate(R.layout.extract_dir, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtractDirBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The first of eight lookups; the order decides which id is reported when several are
      // absent.
      id = R.id.butExtractDirCancel;
      Button butExtractDirCancel = rootView.findViewById(id);
      if (butExtractDirCancel == null) {
        break missingId;
      }

      id = R.id.butExtractExtractDir;
      Button butExtractExtractDir = rootView.findViewById(id);
      if (butExtractExtractDir == null) {
        break missingId;
      }

      id = R.id.cb_delete_file_ex;
      CheckBox cbDeleteFileEx = rootView.findViewById(id);
      if (cbDeleteFileEx == null) {
        break missingId;
      }

      id = R.id.checkBoxExtractDir;
      CheckBox checkBoxExtractDir = rootView.findViewById(id);
      if (checkBoxExtractDir == null) {
        break missingId;
      }

      // The cv_sss id must refer to a CardView in the layout, or the assignment from findViewById
      // fails with ClassCastException.
      id = R.id.cv_sss;
      CardView cvSss = rootView.findViewById(id);
      if (cvSss == null) {
        break missingId;
      }

      id = R.id.editTextExtractFolder;
      EditText editTextExtractFolder = rootView.findViewById(id);
      if (editTextExtractFolder == null) {
        break missingId;
      }

      id = R.id.ll_bttoom;
      LinearLayout llBttoom = rootView.findViewById(id);
      if (llBttoom == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every one of the eight children was found.
      id = R.id.textViewErrorFolderName;
      TextView textViewErrorFolderName = rootView.findViewById(id);
      if (textViewErrorFolderName == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after the lookups, so a root of another type fails
      // here rather than in the missing-id path.
      return new ExtractDirBinding((RelativeLayout) rootView, butExtractDirCancel,
          butExtractExtractDir, cbDeleteFileEx, checkBoxExtractDir, cvSss, editTextExtractFolder,
          llBttoom, textViewErrorFolderName);
    }
    // Only the break paths reach this; it resolves id to a resource name so the exception message
    // names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
