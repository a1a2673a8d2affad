/*
 * Holds typed references to the views of the un-zip file list screen: a banner image, a top bar, a
 * RecyclerView and two text views under a LinearLayout root. The inflate overloads inflate the
 * layout and hand its root to bind. bind finds each child by id in order and builds the binding
 * only if all five lookups succeed. Otherwise it throws with the resource name of the first
 * missing id.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class FragmentFileUnZipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tishi;

  @NonNull
  public final TextView tvRecovered;

  /**
   * Reached only from bind once every lookup has returned a view.
   */
  private FragmentFileUnZipBinding(@NonNull LinearLayout rootView, @NonNull ImageView banner,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvList, @NonNull TextView tishi,
      @NonNull TextView tvRecovered) {
    this.rootView = rootView;
    this.banner = banner;
    this.rlTop = rlTop;
    this.rvList = rvList;
    this.tishi = tishi;
    this.tvRecovered = tvRecovered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileUnZipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent without attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileUnZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind always receives the layout root; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_file_un_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view must be of its cast type, or a ClassCastException is thrown before any
   * missing-id check is reached.
   */
  @NonNull
  public static FragmentFileUnZipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup leaves id set to that view's id and breaks out; the block ends in a return, so
    // only a break reaches the throw below.
    missingId: {
      id = R.id.banner;
      ImageView banner = (ImageView) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // rl_top, rv_list and tv_recovered are read from the unzip.shartine.mobile R class, while
      // banner and tishi come from this package's R.
      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tishi;
      TextView tishi = (TextView) rootView.findViewById(id);
      if (tishi == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_recovered;
      TextView tvRecovered = (TextView) rootView.findViewById(id);
      if (tvRecovered == null) {
        break missingId;
      }

      return new FragmentFileUnZipBinding((LinearLayout) rootView, banner, rlTop, rvList, tishi,
          tvRecovered);
    }
    // Example: if banner and rl_top are found but rv_list is not, id holds the rv_list id and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
