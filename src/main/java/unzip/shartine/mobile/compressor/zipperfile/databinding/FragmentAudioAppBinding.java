/*
 * Binds fragment_audio_app, a LinearLayout root holding one RecyclerView, to a holder that exposes
 * the list as rvList. inflate reads the layout and hands it to bind, which finds rvList by id and
 * throws with the id's resource name if it is absent.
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
 * Binding class for layout fragment_audio_app
 */
public final class FragmentAudioAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this holder needs; the bind lookup must succeed for an instance to exist.
   */
  @NonNull
  public final RecyclerView rvList;

  private FragmentAudioAppBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is added to it below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_audio_app, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The id constant comes from a different R class than the layout constant, so it must
      // resolve to the id that fragment_audio_app assigns to its RecyclerView for the lookup to
      // find it.
      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup; any other root type throws
      // ClassCastException.
      return new FragmentAudioAppBinding((LinearLayout) rootView, rvList);
    }
    // Reached only when rvList was not found; the resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
