/*
 * Binds the archive_diag layout: a LinearLayout root holding four Buttons, an ImageView, a
 * ListView and two TextViews, each kept in a public final field. inflate builds the tree and
 * passes it to bind, which resolves the eight views in declaration order and only then calls the
 * private constructor, so a binding exists only when every view is present. The first view not
 * found stops bind with a NullPointerException that carries its resource name.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ArchiveDiagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butAnnuleExtractFile;

  /**
   * An ImageView, not a Button; the layout's butArchiveRetour view must be an ImageView or a
   * subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView butArchiveRetour;

  @NonNull
  public final Button butCheckAll;

  @NonNull
  public final Button butExtractSelectFile;

  @NonNull
  public final Button butUnckeckAll;

  @NonNull
  public final ListView listViewArchive;

  @NonNull
  public final TextView textViewArchivePath;

  @NonNull
  public final TextView tvFileNames;

  private ArchiveDiagBinding(@NonNull LinearLayout rootView,
      @NonNull Button butAnnuleExtractFile, @NonNull ImageView butArchiveRetour,
      @NonNull Button butCheckAll, @NonNull Button butExtractSelectFile,
      @NonNull Button butUnckeckAll, @NonNull ListView listViewArchive,
      @NonNull TextView textViewArchivePath, @NonNull TextView tvFileNames) {
    this.rootView = rootView;
    this.butAnnuleExtractFile = butAnnuleExtractFile;
    this.butArchiveRetour = butArchiveRetour;
    this.butCheckAll = butCheckAll;
    this.butExtractSelectFile = butExtractSelectFile;
    this.butUnckeckAll = butUnckeckAll;
    this.listViewArchive = listViewArchive;
    this.textViewArchivePath = textViewArchivePath;
    this.tvFileNames = tvFileNames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveDiagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveDiagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the new root itself; the parent, when given,
    // only supplies layout params and is attached to below if requested.
    View root = inflater.inflate(R.layout.archive_diag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveDiagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Views are checked in field order; if butCheckAll and listViewArchive are both absent from
    // the tree, id still holds butCheckAll when the block is left.
    missingId: {
      id = R.id.butAnnuleExtractFile;
      Button butAnnuleExtractFile = rootView.findViewById(id);
      if (butAnnuleExtractFile == null) {
        break missingId;
      }

      id = R.id.butArchiveRetour;
      ImageView butArchiveRetour = rootView.findViewById(id);
      if (butArchiveRetour == null) {
        break missingId;
      }

      id = R.id.butCheckAll;
      Button butCheckAll = rootView.findViewById(id);
      if (butCheckAll == null) {
        break missingId;
      }

      id = R.id.butExtractSelectFile;
      Button butExtractSelectFile = rootView.findViewById(id);
      if (butExtractSelectFile == null) {
        break missingId;
      }

      id = R.id.butUnckeckAll;
      Button butUnckeckAll = rootView.findViewById(id);
      if (butUnckeckAll == null) {
        break missingId;
      }

      id = R.id.listViewArchive;
      ListView listViewArchive = rootView.findViewById(id);
      if (listViewArchive == null) {
        break missingId;
      }

      id = R.id.textViewArchivePath;
      TextView textViewArchivePath = rootView.findViewById(id);
      if (textViewArchivePath == null) {
        break missingId;
      }

      // The only snake-case id in this lookup list; the field name tvFileNames differs from it, so
      // search for tv_file_names when editing the layout.
      id = R.id.tv_file_names;
      TextView tvFileNames = rootView.findViewById(id);
      if (tvFileNames == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups; the LinearLayout cast throws
      // ClassCastException if the root is another type.
      return new ArchiveDiagBinding((LinearLayout) rootView, butAnnuleExtractFile, butArchiveRetour,
          butCheckAll, butExtractSelectFile, butUnckeckAll, listViewArchive, textViewArchivePath,
          tvFileNames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
