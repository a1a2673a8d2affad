/*
 * Binds R.layout.activity_images_format, whose root is a RelativeLayout. It holds two
 * RelativeLayout bars, a RecyclerView, grid and sort ImageViews, a TextView, an androidx
 * SearchView and a FloatingActionMenu with two FloatingActionButtons from the com.github.clans.fab
 * library. inflate creates the tree and bind resolves ten children in a fixed order. bind returns
 * an object whose fields are all non-null, or throws on the first id it cannot find.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityImagesFormatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blow;

  @NonNull
  public final FloatingActionButton delete;

  @NonNull
  public final RecyclerView fragmentStorageList;

  @NonNull
  public final ImageView grid;

  @NonNull
  public final FloatingActionMenu menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final SearchView search;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final RelativeLayout toperz;

  @NonNull
  public final FloatingActionButton zip;

  /**
   * Private and only called by bind once all ten lookups have passed. Every public field is final
   * and assigned once here.
   */
  private ActivityImagesFormatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blow, @NonNull FloatingActionButton delete,
      @NonNull RecyclerView fragmentStorageList, @NonNull ImageView grid,
      @NonNull FloatingActionMenu menu, @NonNull TextView name, @NonNull SearchView search,
      @NonNull ImageView sort, @NonNull RelativeLayout toperz,
      @NonNull FloatingActionButton zip) {
    this.rootView = rootView;
    this.blow = blow;
    this.delete = delete;
    this.fragmentStorageList = fragmentStorageList;
    this.grid = grid;
    this.menu = menu;
    this.name = name;
    this.search = search;
    this.sort = sort;
    this.toperz = toperz;
    this.zip = zip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false, so the root comes back detached
   * and without parent-derived layout params.
   */
  @NonNull
  public static ActivityImagesFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a parent only provides layout params and attaching is
    // left to the flag below. A true flag with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_images_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree containing the ten ids. The root must be a RelativeLayout, or the cast on
   * return throws ClassCastException.
   */
  @NonNull
  public static ActivityImagesFormatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id set to the first missing view in the
    // order blow, delete, list, grid, menu, name, search, sort, toperz, zip. Later ids are not
    // checked.
    missingId: {
      id = R.id.blow;
      RelativeLayout blow = rootView.findViewById(id);
      if (blow == null) {
        break missingId;
      }

      // delete, name and zip resolve through unzip.shartine.mobile.R, and the other seven through
      // this package's R. Each lookup succeeds only if its int matches the id set in the inflated
      // tree.
      id = unzip.shartine.mobile.R.id.delete;
      FloatingActionButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fragment_storage_list;
      RecyclerView fragmentStorageList = rootView.findViewById(id);
      if (fragmentStorageList == null) {
        break missingId;
      }

      id = R.id.grid;
      ImageView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.menu;
      FloatingActionMenu menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.sort;
      ImageView sort = rootView.findViewById(id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.toperz;
      RelativeLayout toperz = rootView.findViewById(id);
      if (toperz == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.zip;
      FloatingActionButton zip = rootView.findViewById(id);
      if (zip == null) {
        break missingId;
      }

      // The lookups return the library and androidx types directly. A view with a matching id but
      // a different class fails with ClassCastException rather than with the missing-view
      // exception.
      return new ActivityImagesFormatBinding((RelativeLayout) rootView, blow, delete,
          fragmentStorageList, grid, menu, name, search, sort, toperz, zip);
    }
    // Reached only through a break. getResourceName gives the readable name of the failed id for
    // the message, and throws Resources.NotFoundException if the int is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
