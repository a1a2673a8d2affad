/*
 * Binds the activity_save_file layout to typed fields, so callers reach its six child views
 * without doing their own lookups. Either inflate overload creates the view tree and hands it to
 * bind. bind finds each child by ID and then builds the binding. Code that already holds an
 * inflated root can call bind directly. The root must be a RelativeLayout, because bind casts it
 * to one.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivitySaveFileBinding implements ViewBinding {
  /**
   * Returned by getRoot, and every other field is a view found inside it. bind casts the given
   * root to this type, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton delete;

  @NonNull
  public final RecyclerView fragmentStorageList;

  @NonNull
  public final RecyclerView fragmentStoragePath;

  @NonNull
  public final FloatingActionMenu menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final FloatingActionButton zip;

  private ActivitySaveFileBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton delete, @NonNull RecyclerView fragmentStorageList,
      @NonNull RecyclerView fragmentStoragePath, @NonNull FloatingActionMenu menu,
      @NonNull TextView name, @NonNull FloatingActionButton zip) {
    this.rootView = rootView;
    this.delete = delete;
    this.fragmentStorageList = fragmentStorageList;
    this.fragmentStoragePath = fragmentStoragePath;
    this.menu = menu;
    this.name = name;
    this.zip = zip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no parent-derived layout parameters
   * and the caller must place it.
   */
  @NonNull
  public static ActivitySaveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters while the view stays
    // detached. When attachToParent is true, parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_save_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveFileBinding bind(@NonNull View rootView) {
    // Set to the ID of each lookup before it runs. When a lookup fails and breaks out of the
    // labelled block, the code after the block can report exactly that ID.
    int id;
    missingId: {
      id = unzip.shartine.mobile.R.id.delete;
      // The cast is not checked at compile time, so a view with this ID but another type raises
      // ClassCastException instead of being reported as missing.
      FloatingActionButton delete = (FloatingActionButton) rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fragment_storage_list;
      RecyclerView fragmentStorageList = (RecyclerView) rootView.findViewById(id);
      if (fragmentStorageList == null) {
        break missingId;
      }

      id = R.id.fragment_storage_path;
      RecyclerView fragmentStoragePath = (RecyclerView) rootView.findViewById(id);
      if (fragmentStoragePath == null) {
        break missingId;
      }

      id = R.id.menu;
      FloatingActionMenu menu = (FloatingActionMenu) rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.zip;
      FloatingActionButton zip = (FloatingActionButton) rootView.findViewById(id);
      if (zip == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned non-null views.
      return new ActivitySaveFileBinding((RelativeLayout) rootView, delete, fragmentStorageList,
          fragmentStoragePath, menu, name, zip);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. For example, if zip
    // alone is absent, the message names zip. Only the first missing view in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
