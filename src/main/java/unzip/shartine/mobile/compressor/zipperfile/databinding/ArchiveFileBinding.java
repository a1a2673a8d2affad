/*
 * Binds the archive_file layout, a LinearLayout root with a CheckBox and three TextViews, keeping
 * each in a public final field. inflate builds the tree and delegates to bind, which looks up
 * checkBoxArchiveFile, textViewFileArchiveName, textViewFileArchiveSize and tv_avatar in that
 * order and constructs the binding only when all four are found.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ArchiveFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxArchiveFile;

  @NonNull
  public final TextView textViewFileArchiveName;

  @NonNull
  public final TextView textViewFileArchiveSize;

  @NonNull
  public final TextView tvAvatar;

  private ArchiveFileBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxArchiveFile, @NonNull TextView textViewFileArchiveName,
      @NonNull TextView textViewFileArchiveSize, @NonNull TextView tvAvatar) {
    this.rootView = rootView;
    this.checkBoxArchiveFile = checkBoxArchiveFile;
    this.textViewFileArchiveName = textViewFileArchiveName;
    this.textViewFileArchiveSize = textViewFileArchiveSize;
    this.tvAvatar = tvAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are dropped, so use the three-argument
    // overload when the view goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.archive_file, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachment happens after an unattached inflate so that bind
      // always receives the inflated root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.checkBoxArchiveFile;
      CheckBox checkBoxArchiveFile = rootView.findViewById(id);
      if (checkBoxArchiveFile == null) {
        break missingId;
      }

      id = R.id.textViewFileArchiveName;
      TextView textViewFileArchiveName = rootView.findViewById(id);
      if (textViewFileArchiveName == null) {
        break missingId;
      }

      id = R.id.textViewFileArchiveSize;
      TextView textViewFileArchiveSize = rootView.findViewById(id);
      if (textViewFileArchiveSize == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = rootView.findViewById(id);
      if (tvAvatar == null) {
        break missingId;
      }

      // Reached only when none of the four lookups returned null; a non-LinearLayout root fails
      // this cast with ClassCastException.
      return new ArchiveFileBinding((LinearLayout) rootView, checkBoxArchiveFile,
          textViewFileArchiveName, textViewFileArchiveSize, tvAvatar);
    }
    // getResourceName maps id to its package:type/entry name for the message and throws
    // Resources.NotFoundException for an id without a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
