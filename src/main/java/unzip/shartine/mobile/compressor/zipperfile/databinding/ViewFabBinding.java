/*
 * Binds the view_fab layout, a RelativeLayout holding a text view and six floating action buttons,
 * five of which pair with a LinearLayout wrapper. inflate creates the tree and hands it to bind,
 * which looks up all twelve child views in a fixed order and stops at the first one missing. Only
 * a complete set reaches the private constructor, so every public field of a binding is non-null
 * and refers to a view inside the root.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ViewFabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The TextView found by the cvtPhoto id under the root.
   */
  @NonNull
  public final TextView cvtPhoto;

  /**
   * Each fab_* button except fab has a matching layout_fab_* LinearLayout field below, and both
   * are bound by separate lookups.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabFavourite;

  @NonNull
  public final FloatingActionButton fabGotopage;

  @NonNull
  public final FloatingActionButton fabOpenwith;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton fabSnapscreen;

  @NonNull
  public final LinearLayout layoutFabFavourite;

  @NonNull
  public final LinearLayout layoutFabGotopage;

  @NonNull
  public final LinearLayout layoutFabOpenwith;

  @NonNull
  public final LinearLayout layoutFabShare;

  @NonNull
  public final LinearLayout layoutFabSnapscreen;

  /**
   * Called only from bind after all twelve lookups succeed, and stores the references as given.
   */
  private ViewFabBinding(@NonNull RelativeLayout rootView, @NonNull TextView cvtPhoto,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabFavourite,
      @NonNull FloatingActionButton fabGotopage, @NonNull FloatingActionButton fabOpenwith,
      @NonNull FloatingActionButton fabShare, @NonNull FloatingActionButton fabSnapscreen,
      @NonNull LinearLayout layoutFabFavourite, @NonNull LinearLayout layoutFabGotopage,
      @NonNull LinearLayout layoutFabOpenwith, @NonNull LinearLayout layoutFabShare,
      @NonNull LinearLayout layoutFabSnapscreen) {
    this.rootView = rootView;
    this.cvtPhoto = cvtPhoto;
    this.fab = fab;
    this.fabFavourite = fabFavourite;
    this.fabGotopage = fabGotopage;
    this.fabOpenwith = fabOpenwith;
    this.fabShare = fabShare;
    this.fabSnapscreen = fabSnapscreen;
    this.layoutFabFavourite = layoutFabFavourite;
    this.layoutFabGotopage = layoutFabGotopage;
    this.layoutFabOpenwith = layoutFabOpenwith;
    this.layoutFabShare = layoutFabShare;
    this.layoutFabSnapscreen = layoutFabSnapscreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters here, and when attachToParent is true, addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFabBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom, and the first null result breaks out with id still holding that
    // view's id, so later views are never searched.
    missingId: {
      id = R.id.cvtPhoto;
      TextView cvtPhoto = rootView.findViewById(id);
      if (cvtPhoto == null) {
        break missingId;
      }

      // This id and most below come from the unzip.shartine.mobile R class, while cvtPhoto,
      // fab_openwith and layout_fab_openwith use the imported R, so an id change must be made in
      // the matching class.
      id = unzip.shartine.mobile.R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.fab_favourite;
      FloatingActionButton fabFavourite = rootView.findViewById(id);
      if (fabFavourite == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.fab_gotopage;
      FloatingActionButton fabGotopage = rootView.findViewById(id);
      if (fabGotopage == null) {
        break missingId;
      }

      id = R.id.fab_openwith;
      FloatingActionButton fabOpenwith = rootView.findViewById(id);
      if (fabOpenwith == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.fab_share;
      FloatingActionButton fabShare = rootView.findViewById(id);
      if (fabShare == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.fab_snapscreen;
      FloatingActionButton fabSnapscreen = rootView.findViewById(id);
      if (fabSnapscreen == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.layout_fab_favourite;
      LinearLayout layoutFabFavourite = rootView.findViewById(id);
      if (layoutFabFavourite == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.layout_fab_gotopage;
      LinearLayout layoutFabGotopage = rootView.findViewById(id);
      if (layoutFabGotopage == null) {
        break missingId;
      }

      id = R.id.layout_fab_openwith;
      LinearLayout layoutFabOpenwith = rootView.findViewById(id);
      if (layoutFabOpenwith == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.layout_fab_share;
      LinearLayout layoutFabShare = rootView.findViewById(id);
      if (layoutFabShare == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.layout_fab_snapscreen;
      LinearLayout layoutFabSnapscreen = rootView.findViewById(id);
      if (layoutFabSnapscreen == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, and a root of another
      // type throws ClassCastException.
      return new ViewFabBinding((RelativeLayout) rootView, cvtPhoto, fab, fabFavourite, fabGotopage,
          fabOpenwith, fabShare, fabSnapscreen, layoutFabFavourite, layoutFabGotopage,
          layoutFabOpenwith, layoutFabShare, layoutFabSnapscreen);
    }
    // If, for example, fab_share is absent, the lookups for cvtPhoto through fab_openwith succeed,
    // the break fires with id set to fab_share, and the message ends in its full name,
    // id/fab_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
