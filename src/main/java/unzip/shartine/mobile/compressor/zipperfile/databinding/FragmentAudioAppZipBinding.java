/*
 * Binds fragment_audio_app_zip, a LinearLayout root with a single RecyclerView, to a holder
 * exposing that list as rvList. Both inflate overloads end in bind, which finds the list by id and
 * either returns the holder or throws with the missing id's resource name.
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
 * Binding class for layout fragment_audio_app_zip
 */
public final class FragmentAudioAppZipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id inside the root, never taken from the root itself; bind fails rather than leave it
   * null.
   */
  @NonNull
  public final RecyclerView rvList;

  private FragmentAudioAppZipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioAppZipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioAppZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives correct layout params while leaving
    // insertion to the branch below.
    View root = inflater.inflate(R.layout.fragment_audio_app_zip, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioAppZipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // This id constant is taken from another R class than R.layout.fragment_audio_app_zip, and
      // it must match the RecyclerView's id in that layout.
      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes the lookup but throws ClassCastException on this
      // cast.
      return new FragmentAudioAppZipBinding((LinearLayout) rootView, rvList);
    }
    // Names the missing view by resource name so the failure points at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
