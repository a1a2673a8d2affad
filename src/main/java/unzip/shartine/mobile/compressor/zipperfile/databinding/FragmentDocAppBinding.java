/*
 * Binds fragment_doc_app, whose LinearLayout root holds one RecyclerView, to a holder exposing
 * that list as rvList. The inflate overloads and bind share one path: inflate reads the layout,
 * then bind finds the list by id and returns the holder or throws with the id's resource name.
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
 * Binding class for layout fragment_doc_app
 */
public final class FragmentDocAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must exist in the inflated tree; otherwise bind throws and no holder is created.
   */
  @NonNull
  public final RecyclerView rvList;

  private FragmentDocAppBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when present, only shapes the root's layout params; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_doc_app, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Read from a different R class than the layout constant; it must equal the RecyclerView id
      // used in fragment_doc_app.
      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new FragmentDocAppBinding((LinearLayout) rootView, rvList);
    }
    // Runs only after the break; the resource name makes the exception message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
