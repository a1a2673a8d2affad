/*
 * Binds the fragment_qq_file_app_zip layout: a LinearLayout root with two required RecyclerViews,
 * rvList and tabRecyclerView. inflate inflates the layout detached and passes the root to bind.
 * bind looks up both lists in that order and builds the binding only if both exist; otherwise it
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

/** Binding for {@code fragment_qq_file_app_zip.xml}. */
@SuppressWarnings("all")
public final class FragmentQqFileAppZipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView tabRecyclerView;

  private FragmentQqFileAppZipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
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
  public static FragmentQqFileAppZipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQqFileAppZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens afterward and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qq_file_app_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQqFileAppZipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If rv_list is missing, the break leaves id at rv_list and tab_recyclerView is never looked
    // up. If only the tab list is missing, id holds tab_recyclerView at the throw.
    missingId: {
      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Both ids are taken from unzip.shartine.mobile.R, not the R imported by this package.
      id = unzip.shartine.mobile.R.id.tab_recyclerView;
      RecyclerView tabRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though both lists
      // were found.
      return new FragmentQqFileAppZipBinding((LinearLayout) rootView, rvList, tabRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
