/*
 * Binds the sous_dossier_item layout to a LinearLayout root and five required children: a
 * checkbox, an image and three text views. The inflate overloads build the view tree and pass it
 * to bind. bind looks up the children in a fixed order and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class SousDossierItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the ones below are non-null once built, since bind checks every lookup before
   * it calls the constructor.
   */
  @NonNull
  public final CheckBox checkBoxSousDossierItem;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textViewErrorFolderName;

  @NonNull
  public final TextView textViewNbrFichierItem;

  @NonNull
  public final TextView textViewNomSousDossier;

  private SousDossierItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxSousDossierItem, @NonNull ImageView imageView1,
      @NonNull TextView textViewErrorFolderName, @NonNull TextView textViewNbrFichierItem,
      @NonNull TextView textViewNomSousDossier) {
    this.rootView = rootView;
    this.checkBoxSousDossierItem = checkBoxSousDossierItem;
    this.imageView1 = imageView1;
    this.textViewErrorFolderName = textViewErrorFolderName;
    this.textViewNbrFichierItem = textViewNbrFichierItem;
    this.textViewNomSousDossier = textViewNomSousDossier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SousDossierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SousDossierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, so the view is not attached here.
    View root = inflater.inflate(R.layout.sous_dossier_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView is called on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SousDossierItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the missing view. If
    // checkBoxSousDossierItem and imageView1 exist but textViewErrorFolderName does not, the
    // message names textViewErrorFolderName and the later two are never looked up.
    missingId: {
      id = R.id.checkBoxSousDossierItem;
      // With no prior null check, a null rootView throws NullPointerException at this first
      // lookup.
      CheckBox checkBoxSousDossierItem = rootView.findViewById(id);
      if (checkBoxSousDossierItem == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textViewErrorFolderName;
      TextView textViewErrorFolderName = rootView.findViewById(id);
      if (textViewErrorFolderName == null) {
        break missingId;
      }

      id = R.id.textViewNbrFichierItem;
      TextView textViewNbrFichierItem = rootView.findViewById(id);
      if (textViewNbrFichierItem == null) {
        break missingId;
      }

      id = R.id.textViewNomSousDossier;
      TextView textViewNomSousDossier = rootView.findViewById(id);
      if (textViewNomSousDossier == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new SousDossierItemBinding((LinearLayout) rootView, checkBoxSousDossierItem,
          imageView1, textViewErrorFolderName, textViewNbrFichierItem, textViewNomSousDossier);
    }
    // Reached only through a break. The resource name makes the exception message readable instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
