/*
 * Binds fragment_doc_app_zip, a LinearLayout root holding two RecyclerViews, to a holder exposing
 * them as rvList and tabRecyclerView. Each inflate overload inflates the layout and calls bind,
 * and bind also accepts views inflated elsewhere. bind finds rvList and then tabRecyclerView,
 * keeping the id of the lookup in progress. It returns a holder only when both exist; otherwise it
 * throws, naming the first missing id.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * Binding class for layout fragment_doc_app_zip
 */
public final class FragmentDocAppZipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so when both lists are missing the error names this one.
   */
  @NonNull
  public final RecyclerView rvList;

  /**
   * A second RecyclerView in the same root, found by its own id, so the two lists are never the
   * same object.
   */
  @NonNull
  public final RecyclerView tabRecyclerView;

  private FragmentDocAppZipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
      @NonNull RecyclerView tabRecyclerView) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tabRecyclerView = tabRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocAppZipBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps the layout's own params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocAppZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the attach choice is applied below.
    View root = inflater.inflate(R.layout.fragment_doc_app_zip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocAppZipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Both id constants here come from a different R class than the layout, and each must match
      // the corresponding RecyclerView id in fragment_doc_app_zip.
      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tab_recyclerView;
      RecyclerView tabRecyclerView = rootView.findViewById(id);
      if (tabRecyclerView == null) {
        // Breaking here leaves id set to tab_recyclerView, so the message names that view while
        // rvList is already found.
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentDocAppZipBinding((LinearLayout) rootView, rvList, tabRecyclerView);
    }
    // Turns whichever id failed into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
