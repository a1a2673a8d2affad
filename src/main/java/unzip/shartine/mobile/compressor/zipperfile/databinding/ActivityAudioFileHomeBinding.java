/*
 * Binds the activity_audio_file_home layout, which has a LinearLayout root, to ten typed view
 * fields. Callers use inflate to build the layout, or bind to wrap an existing root. bind looks up
 * the same ten ids, in the same order, as ActivityApkFileBinding, and creates the object only when
 * every one is present. The first absent view ends the lookup with an exception carrying its
 * resource name. An instance holds nothing beyond these final view references.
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

public final class ActivityAudioFileHomeBinding implements ViewBinding {
    /**
     * The root of the inflated layout, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is final, set only by the constructor, and points to a view bind found
     * under the root.
     */
    public final ImageView ivBack;

    public final RelativeLayout rlTop;

    public final RelativeLayout rlTop2;

    public final RecyclerView rvList;

    public final TextView tvCancel;

    public final TextView tvEdit;

    public final TextView tvHint;

    public final TextView tvRecovered;

    public final TextView tvSelect;

    public final TextView tvSelectNum;

    /**
     * Private so that objects come only from bind, after each view has been null-checked.
     */
    private ActivityAudioFileHomeBinding(
            @NonNull LinearLayout rootView,
            ImageView ivBack,
            RelativeLayout rlTop,
            RelativeLayout rlTop2,
            RecyclerView rvList,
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
    public static ActivityAudioFileHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioFileHomeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can create layout params; adding the root
        // to parent is handled by the next lines.
        View root = inflater.inflate(R.layout.activity_audio_file_home, parent, false);
        // With attachToParent true, a null parent causes a NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAudioFileHomeBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Setting id before each findViewById keeps it equal to the lookup that failed when the
        // block is exited.
        missingId:
        {
            // All child ids here are taken from unzip.shartine.mobile.R, unlike the layout id,
            // which uses this package's R.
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

            // Only reached when all ten lookups returned views; a root that is not a LinearLayout
            // makes this cast throw ClassCastException.
            return new ActivityAudioFileHomeBinding((LinearLayout) rootView, ivBack, rlTop, rlTop2, rvList, tvCancel,
                    tvEdit, tvHint, tvRecovered, tvSelect, tvSelectNum);
        }
        // Maps the failed numeric id to its package:id/entry name, so the thrown message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
