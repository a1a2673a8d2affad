/*
 * Holds direct references to every view in the unzip bottom bar, whose root is a LinearLayout
 * containing six RelativeLayout containers and six ImageButtons, so callers read final fields
 * instead of repeating lookups. Both inflate overloads end in bind, which looks up each child by
 * ID in a fixed order and builds the instance only when every lookup succeeds. If any view is
 * absent, bind throws a NullPointerException naming the first missing ID, so a layout change that
 * drops or renames a view fails as soon as it is bound.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class LayoutUnzipBottomBinding implements ViewBinding {
  /**
   * Same object as llBottomRoot; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton copy;

  @NonNull
  public final ImageButton delete;

  /**
   * Not found by ID: bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout llBottomRoot;

  @NonNull
  public final RelativeLayout reCopy;

  @NonNull
  public final RelativeLayout reDelete;

  @NonNull
  public final RelativeLayout reReplace;

  @NonNull
  public final RelativeLayout reShare;

  @NonNull
  public final RelativeLayout reUnZip;

  @NonNull
  public final RelativeLayout reZip;

  @NonNull
  public final ImageButton replace;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final ImageButton unZip;

  @NonNull
  public final ImageButton zip;

  private LayoutUnzipBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageButton copy,
      @NonNull ImageButton delete, @NonNull LinearLayout llBottomRoot,
      @NonNull RelativeLayout reCopy, @NonNull RelativeLayout reDelete,
      @NonNull RelativeLayout reReplace, @NonNull RelativeLayout reShare,
      @NonNull RelativeLayout reUnZip, @NonNull RelativeLayout reZip,
      @NonNull ImageButton replace, @NonNull ImageButton share, @NonNull ImageButton unZip,
      @NonNull ImageButton zip) {
    this.rootView = rootView;
    this.copy = copy;
    this.delete = delete;
    this.llBottomRoot = llBottomRoot;
    this.reCopy = reCopy;
    this.reDelete = reDelete;
    this.reReplace = reReplace;
    this.reShare = reShare;
    this.reUnZip = reUnZip;
    this.reZip = reZip;
    this.replace = replace;
    this.share = share;
    this.unZip = unZip;
    this.zip = zip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnzipBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's XML layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnzipBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below; when attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_unzip_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnzipBottomBinding bind(@NonNull View rootView) {
    // Assigned before each findViewById, so after a break it still holds the ID of the view that
    // was not found.
    int id;
    // Any break skips the constructor and falls through to the throw; because lookups run in field
    // order, a layout missing both copy and delete reports copy.
    missingId: {
      // These IDs are read from the unzip.shartine.mobile R class, while the layout resource comes
      // from the imported R.
      id = unzip.shartine.mobile.R.id.copy;
      ImageButton copy = rootView.findViewById(id);
      if (copy == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.delete;
      ImageButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout llBottomRoot = (LinearLayout) rootView;

      id = unzip.shartine.mobile.R.id.re_copy;
      RelativeLayout reCopy = rootView.findViewById(id);
      if (reCopy == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_delete;
      RelativeLayout reDelete = rootView.findViewById(id);
      if (reDelete == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_replace;
      RelativeLayout reReplace = rootView.findViewById(id);
      if (reReplace == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_share;
      RelativeLayout reShare = rootView.findViewById(id);
      if (reShare == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_un_zip;
      RelativeLayout reUnZip = rootView.findViewById(id);
      if (reUnZip == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.re_zip;
      RelativeLayout reZip = rootView.findViewById(id);
      if (reZip == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.replace;
      ImageButton replace = rootView.findViewById(id);
      if (replace == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.un_zip;
      ImageButton unZip = rootView.findViewById(id);
      if (unZip == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.zip;
      ImageButton zip = rootView.findViewById(id);
      if (zip == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups returned non-null views.
      return new LayoutUnzipBottomBinding((LinearLayout) rootView, copy, delete, llBottomRoot,
          reCopy, reDelete, reReplace, reShare, reUnZip, reZip, replace, share, unZip, zip);
    }
    // Converts the failed integer ID into its full resource name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
