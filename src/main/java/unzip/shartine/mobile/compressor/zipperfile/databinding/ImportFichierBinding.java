/*
 * Holds typed references to the views of the import_fichier layout: a LinearLayout root plus
 * thirteen named children, among them a toolbar, a list view, a progress bar and several text
 * views. Callers either call inflate, which builds the view tree and hands it to bind, or pass an
 * existing root straight to bind. bind finds each child by id and builds an instance only when
 * every lookup succeeds. If a lookup fails, it throws with the resource name of the missing id.
 * All fields are final and set once in the private constructor.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ImportFichierBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
   * fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageView imgBackFolder;

  @NonNull
  public final ListView listViewImportFichier;

  @NonNull
  public final LinearLayout llBottomMain;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llPaste;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final ProgressBar progressBarSpace;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView textViewCheminRepCourant;

  @NonNull
  public final TextView textViewFreeSpace;

  @NonNull
  public final TextView tvPathFileMain;

  @NonNull
  public final TextView tvRecovered;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private ImportFichierBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ImageView imgBackFolder,
      @NonNull ListView listViewImportFichier, @NonNull LinearLayout llBottomMain,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llPaste, @NonNull Toolbar myToolbar,
      @NonNull ProgressBar progressBarSpace, @NonNull RelativeLayout rlTop,
      @NonNull TextView textViewCheminRepCourant, @NonNull TextView textViewFreeSpace,
      @NonNull TextView tvPathFileMain, @NonNull TextView tvRecovered) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.imgBackFolder = imgBackFolder;
    this.listViewImportFichier = listViewImportFichier;
    this.llBottomMain = llBottomMain;
    this.llCancel = llCancel;
    this.llPaste = llPaste;
    this.myToolbar = myToolbar;
    this.progressBarSpace = progressBarSpace;
    this.rlTop = rlTop;
    this.textViewCheminRepCourant = textViewCheminRepCourant;
    this.textViewFreeSpace = textViewFreeSpace;
    this.tvPathFileMain = tvPathFileMain;
    this.tvRecovered = tvRecovered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params resolved against a container.
   */
  @NonNull
  public static ImportFichierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand when attachToParent is true. In
   * that case parent must be non-null, or addView throws NullPointerException. Passing a parent
   * without attaching still lets the inflater build the root's layout params from it.
   */
  @NonNull
  public static ImportFichierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.import_fichier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportFichierBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any break leaves this labeled block and skips the constructor. Control then falls to the
    // error path with id still holding the id that failed, because each step sets id before its
    // search.
    missingId: {
      id = R.id.RelativeLayout1;
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.img_back_folder;
      ImageView imgBackFolder = (ImageView) rootView.findViewById(id);
      if (imgBackFolder == null) {
        break missingId;
      }

      id = R.id.listViewImportFichier;
      ListView listViewImportFichier = (ListView) rootView.findViewById(id);
      if (listViewImportFichier == null) {
        break missingId;
      }

      id = R.id.ll_bottom_main;
      LinearLayout llBottomMain = (LinearLayout) rootView.findViewById(id);
      if (llBottomMain == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = (LinearLayout) rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_paste;
      LinearLayout llPaste = (LinearLayout) rootView.findViewById(id);
      if (llPaste == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = (Toolbar) rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.progressBarSpace;
      ProgressBar progressBarSpace = (ProgressBar) rootView.findViewById(id);
      if (progressBarSpace == null) {
        break missingId;
      }

      // This id, and the one used for tv_recovered, comes from the unzip.shartine.mobile R class
      // rather than the zipperfile R imported above. The lookup succeeds only if that value
      // matches the view's id in this layout.
      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.textViewCheminRepCourant;
      TextView textViewCheminRepCourant = (TextView) rootView.findViewById(id);
      if (textViewCheminRepCourant == null) {
        break missingId;
      }

      id = R.id.textViewFreeSpace;
      TextView textViewFreeSpace = (TextView) rootView.findViewById(id);
      if (textViewFreeSpace == null) {
        break missingId;
      }

      id = R.id.tv_path_file_main;
      TextView tvPathFileMain = (TextView) rootView.findViewById(id);
      if (tvPathFileMain == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_recovered;
      TextView tvRecovered = (TextView) rootView.findViewById(id);
      if (tvRecovered == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root itself is cast here,
      // not looked up.
      return new ImportFichierBinding((LinearLayout) rootView, RelativeLayout1, imgBackFolder,
          listViewImportFichier, llBottomMain, llCancel, llPaste, myToolbar, progressBarSpace,
          rlTop, textViewCheminRepCourant, textViewFreeSpace, tvPathFileMain, tvRecovered);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if only the toolbar is absent, the seven lookups before it pass and the message
    // ends with the my_toolbar entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
