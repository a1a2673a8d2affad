/*
 * Binds the activity_doc_file layout, rooted at a LinearLayout, to eleven typed view fields. It
 * has the same ten views as the APK and audio bindings, plus tabRecyclerView, which is looked up
 * between rvList and tvCancel. inflate builds the layout and delegates to bind. bind checks each
 * view in order and constructs the object only when all are present. A missing view stops the
 * checks and throws, naming that view's resource. The object keeps only its final view references.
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

public final class ActivityDocFileBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot and searched by bind for every child field.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Public fields are final and assigned only in the constructor; none can be null because bind
     * checks each first.
     */
    public final ImageView ivBack;

    public final RelativeLayout rlTop;

    public final RelativeLayout rlTop2;

    public final RecyclerView rvList;

    /**
     * A second RecyclerView besides rvList, so callers must pick the right one by field name.
     */
    public final RecyclerView tabRecyclerView;

    public final TextView tvCancel;

    public final TextView tvEdit;

    public final TextView tvHint;

    public final TextView tvRecovered;

    public final TextView tvSelect;

    public final TextView tvSelectNum;

    /**
     * Private, leaving bind as the single place that builds instances after the null checks.
     */
    private ActivityDocFileBinding(
            @NonNull LinearLayout rootView,
            ImageView ivBack,
            RelativeLayout rlTop,
            RelativeLayout rlTop2,
            RecyclerView rvList,
            RecyclerView tabRecyclerView,
            TextView tvCancel,
            TextView tvEdit,
            TextView tvHint,
            TextView tvRecovered,
            TextView tvSelect,
            TextView tvSelectNum) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlTop = rlTop;
        this.rlTop2 = rlTop2;
        this.rvList = rvList;
        this.tabRecyclerView = tabRecyclerView;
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

    @NonNull
    public static ActivityDocFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout without a parent, so no container layout params are applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocFileBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false yields correct layout params for the root while leaving the
        // attach decision to the code below.
        View root = inflater.inflate(R.layout.activity_doc_file, parent, false);
        // addView needs a non-null parent, so attachToParent true with no parent throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocFileBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Before each lookup id is overwritten with the id being searched, so an early exit leaves
        // the failed id in place.
        missingId:
        {
            // Child ids come from unzip.shartine.mobile.R, while the layout itself is from this
            // package's R; both must define matching entries.
            id = unzip.shartine.mobile.R.id.iv_back;
            ImageView ivBack = rootView.findViewById(unzip.shartine.mobile.R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(unzip.shartine.mobile.R.id.rl_top);
            if (rlTop == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.rl_top2;
            RelativeLayout rlTop2 = rootView.findViewById(unzip.shartine.mobile.R.id.rl_top2);
            if (rlTop2 == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(unzip.shartine.mobile.R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }

            // Checked fifth, so a layout missing both this view and a later one reports
            // tab_recyclerView.
            id = unzip.shartine.mobile.R.id.tab_recyclerView;
            RecyclerView tabRecyclerView = rootView.findViewById(unzip.shartine.mobile.R.id.tab_recyclerView);
            if (tabRecyclerView == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(unzip.shartine.mobile.R.id.tv_cancel);
            if (tvCancel == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_edit;
            TextView tvEdit = rootView.findViewById(unzip.shartine.mobile.R.id.tv_edit);
            if (tvEdit == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_hint;
            TextView tvHint = rootView.findViewById(unzip.shartine.mobile.R.id.tv_hint);
            if (tvHint == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_recovered;
            TextView tvRecovered = rootView.findViewById(unzip.shartine.mobile.R.id.tv_recovered);
            if (tvRecovered == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_select;
            TextView tvSelect = rootView.findViewById(unzip.shartine.mobile.R.id.tv_select);
            if (tvSelect == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_select_num;
            TextView tvSelectNum = rootView.findViewById(unzip.shartine.mobile.R.id.tv_select_num);
            if (tvSelectNum == null) {
                break missingId;
            }

            // All eleven views were found; the cast throws ClassCastException if the layout root
            // is not a LinearLayout.
            return new ActivityDocFileBinding((LinearLayout) rootView, ivBack, rlTop, rlTop2, rvList, tabRecyclerView,
                    tvCancel, tvEdit, tvHint, tvRecovered, tvSelect, tvSelectNum);
        }
        // Resolves the failed id to a package:id/entry name for the message of the
        // NullPointerException thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
