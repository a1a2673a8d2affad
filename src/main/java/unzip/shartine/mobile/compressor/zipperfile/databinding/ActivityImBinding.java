/*
 * Binds R.layout.activity_im, a LinearLayout-rooted layout with the same ten children as the
 * file-zip home screen: a back ImageView, two RelativeLayouts, a RecyclerView and six TextViews.
 * inflate creates the tree, and bind resolves each child by id in a fixed order. Callers get
 * either an object whose public final fields are all non-null, or a NullPointerException that
 * names the first id that could not be found.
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

public final class ActivityImBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RelativeLayout rlTop2;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvRecovered;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvSelectNum;

    /**
     * The only constructor is private, so the fields can be set solely by bind after every lookup
     * has passed. The root is kept private and exposed through getRoot.
     */
    private ActivityImBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlTop2,
            @NonNull RecyclerView rvList, @NonNull TextView tvCancel, @NonNull TextView tvEdit,
            @NonNull TextView tvHint, @NonNull TextView tvRecovered, @NonNull TextView tvSelect,
            @NonNull TextView tvSelectNum) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlTop = rlTop;
        this.rlTop2 = rlTop2;
        this.rvList = rvList;
        this.tvCancel = tvCancel;
        this.tvEdit = tvEdit;
        this.tvHint = tvHint;
        this.tvRecovered = tvRecovered;
        this.tvSelect = tvSelect;
        this.tvSelectNum = tvSelectNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching. Layout params declared on the layout root
     * are not applied, because there is no parent to generate them.
     */
    @NonNull
    public static ActivityImBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is present, so the parent only shapes the
        // layout params. The attachToParent flag then decides whether addView runs. Passing true
        // with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_im, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that contains these ids, whether it came from inflate or somewhere
     * else. findViewById searches the given view and all its descendants.
     */
    @NonNull
    public static ActivityImBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup skip the remaining ones with a break, and id
        // keeps the value of the lookup that failed. With all ten present, the return inside the
        // block runs and the throw below is never reached.
        missingId: {
            // Ids resolve through unzip.shartine.mobile.R, but the layout resolves through this
            // package's R. A lookup finds a view only if the two agree on the int value.
            id = unzip.shartine.mobile.R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.rl_top2;
            RelativeLayout rlTop2 = rootView.findViewById(id);
            if (rlTop2 == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_edit;
            TextView tvEdit = rootView.findViewById(id);
            if (tvEdit == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_recovered;
            TextView tvRecovered = rootView.findViewById(id);
            if (tvRecovered == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_select;
            TextView tvSelect = rootView.findViewById(id);
            if (tvSelect == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_select_num;
            TextView tvSelectNum = rootView.findViewById(id);
            if (tvSelectNum == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if bind was given a root
            // of another type, even when all ten children were found.
            return new ActivityImBinding((LinearLayout) rootView, ivBack, rlTop, rlTop2, rvList,
                    tvCancel, tvEdit, tvHint, tvRecovered, tvSelect, tvSelectNum);
        }
        // getResourceName maps the failing int back to a readable name for the message, and it
        // throws Resources.NotFoundException if the int is unknown. For example, with tv_hint
        // missing, the message ends in that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
