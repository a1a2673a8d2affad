/*
 * Wraps the views of the activity_all_in_one layout in one object, so callers reach them through
 * typed fields instead of repeated lookups. An instance comes from inflate, which builds the
 * layout and then hands the root to bind, or from bind on a root that is already inflated. bind
 * looks up all twelve child views in a fixed order and creates the object only when each is found.
 * Otherwise it throws, naming the first id that could not be found. After construction the object
 * holds only these final references.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityAllInOneBinding implements ViewBinding {
    /**
     * The layout's root and the view under which every field below was searched; getRoot hands it
     * back.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is set once by the constructor and refers to a view that bind has already
     * checked is not null.
     */
    public final RelativeLayout below;

    public final FloatingActionButton delete;

    public final FrameLayout flAdplaceholder;

    public final RecyclerView fragmentStorageList;

    public final ImageView grid;

    public final FloatingActionMenu menu;

    public final TextView name;

    public final SearchView search;

    public final FloatingActionButton share;

    public final ImageView sort;

    public final RelativeLayout tperz;

    public final FloatingActionButton zip;

    /**
     * Private, so the only way to get an instance is through bind, which passes no null view.
     */
    private ActivityAllInOneBinding(
            @NonNull RelativeLayout rootView,
            RelativeLayout below,
            FloatingActionButton delete,
            FrameLayout flAdplaceholder,
            RecyclerView fragmentStorageList,
            ImageView grid,
            FloatingActionMenu menu,
            TextView name,
            SearchView search,
            FloatingActionButton share,
            ImageView sort,
            RelativeLayout tperz,
            FloatingActionButton zip) {
        this.rootView = rootView;
        this.below = below;
        this.delete = delete;
        this.flAdplaceholder = flAdplaceholder;
        this.fragmentStorageList = fragmentStorageList;
        this.grid = grid;
        this.menu = menu;
        this.name = name;
        this.search = search;
        this.share = share;
        this.sort = sort;
        this.tperz = tperz;
        this.zip = zip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllInOneBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllInOneBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the root from parent
        // without adding it. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_all_in_one, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllInOneBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // id is reassigned before every lookup, so when the block is left early it holds exactly
        // the id whose view was missing.
        missingId:
        {
            id = R.id.below;
            RelativeLayout below = rootView.findViewById(R.id.below);
            if (below == null) {
                break missingId;
            }

            // delete, name, share and zip use ids from unzip.shartine.mobile.R, while the other
            // views and the layout use this package's R. Those four ids must exist in that other
            // resource class.
            id = unzip.shartine.mobile.R.id.delete;
            FloatingActionButton delete = rootView.findViewById(unzip.shartine.mobile.R.id.delete);
            if (delete == null) {
                break missingId;
            }

            id = R.id.fl_adplaceholder;
            FrameLayout flAdplaceholder = rootView.findViewById(R.id.fl_adplaceholder);
            if (flAdplaceholder == null) {
                break missingId;
            }

            id = R.id.fragment_storage_list;
            RecyclerView fragmentStorageList = rootView.findViewById(R.id.fragment_storage_list);
            if (fragmentStorageList == null) {
                break missingId;
            }

            id = R.id.grid;
            ImageView grid = rootView.findViewById(R.id.grid);
            if (grid == null) {
                break missingId;
            }

            id = R.id.menu;
            FloatingActionMenu menu = rootView.findViewById(R.id.menu);
            if (menu == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.name;
            TextView name = rootView.findViewById(unzip.shartine.mobile.R.id.name);
            if (name == null) {
                break missingId;
            }

            id = R.id.search;
            SearchView search = rootView.findViewById(R.id.search);
            if (search == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.share;
            FloatingActionButton share = rootView.findViewById(unzip.shartine.mobile.R.id.share);
            if (share == null) {
                break missingId;
            }

            id = R.id.sort;
            ImageView sort = rootView.findViewById(R.id.sort);
            if (sort == null) {
                break missingId;
            }

            id = R.id.tperz;
            RelativeLayout tperz = rootView.findViewById(R.id.tperz);
            if (tperz == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.zip;
            FloatingActionButton zip = rootView.findViewById(unzip.shartine.mobile.R.id.zip);
            if (zip == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The cast throws ClassCastException if
            // the layout's root is not a RelativeLayout.
            return new ActivityAllInOneBinding((RelativeLayout) rootView, below, delete, flAdplaceholder,
                    fragmentStorageList, grid, menu, name, search, share, sort, tperz, zip);
        }
        // Turns the numeric id into its full resource name, of the form package:id/entry, so the
        // error message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
