/*
 * Binds the activity_main layout, whose root is a LinearLayout holding the FrameLayout flContainer
 * and four tab groups named FileManage, My, UnZip and Zip, each made of an llTab, ivTab and tvTab
 * view. inflate creates the tree and passes it to bind, which finds fifteen children in a fixed
 * order. The binding is built only if all of them exist; a missing one raises a
 * NullPointerException naming its id. Because every field is final and was checked, code using the
 * binding can read the tab views and the container directly.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * 应用首页的布局
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found through fl_container; bind fixes its type, so a layout that changes it to another
     * container class fails there with a ClassCastException.
     */
    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivTabFileManage;

    @NonNull
    public final ImageView ivTabMy;

    @NonNull
    public final ImageView ivTabUnZip;

    @NonNull
    public final ImageView ivTabZip;

    @NonNull
    public final LinearLayout llContainerBottom;

    @NonNull
    public final LinearLayout llContainerTab;

    /**
     * The four llTab containers are resolved through the unzip.shartine.mobile R class, as is
     * llContainerTab, while their icons and labels use this module's R.
     */
    @NonNull
    public final LinearLayout llTabFileManage;

    @NonNull
    public final LinearLayout llTabMy;

    @NonNull
    public final LinearLayout llTabUnZip;

    @NonNull
    public final LinearLayout llTabZip;

    @NonNull
    public final TextView tvTabFileManage;

    @NonNull
    public final TextView tvTabMy;

    @NonNull
    public final TextView tvTabUnZip;

    @NonNull
    public final TextView tvTabZip;

    /**
     * Private, so bind is the only way to create a binding, which guarantees every field was
     * found.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
            @NonNull ImageView ivTabFileManage, @NonNull ImageView ivTabMy,
            @NonNull ImageView ivTabUnZip, @NonNull ImageView ivTabZip,
            @NonNull LinearLayout llContainerBottom, @NonNull LinearLayout llContainerTab,
            @NonNull LinearLayout llTabFileManage, @NonNull LinearLayout llTabMy,
            @NonNull LinearLayout llTabUnZip, @NonNull LinearLayout llTabZip,
            @NonNull TextView tvTabFileManage, @NonNull TextView tvTabMy,
            @NonNull TextView tvTabUnZip, @NonNull TextView tvTabZip) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivTabFileManage = ivTabFileManage;
        this.ivTabMy = ivTabMy;
        this.ivTabUnZip = ivTabUnZip;
        this.ivTabZip = ivTabZip;
        this.llContainerBottom = llContainerBottom;
        this.llContainerTab = llContainerTab;
        this.llTabFileManage = llTabFileManage;
        this.llTabMy = llTabMy;
        this.llTabUnZip = llTabUnZip;
        this.llTabZip = llTabZip;
        this.tvTabFileManage = tvTabFileManage;
        this.tvTabMy = tvTabMy;
        this.tvTabUnZip = tvTabUnZip;
        this.tvTabZip = tvTabZip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent, which leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the root layout params for that parent, and the
        // false flag keeps inflate returning the root itself, which bind then searches.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Must not be reached with a null parent, because addView would then be called on
            // null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view is reported by name.
        int id;
        // Breaking out of this block carries the last assigned id to the error path below instead
        // of returning.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_tab_file_manage;
            ImageView ivTabFileManage = rootView.findViewById(id);
            if (ivTabFileManage == null) {
                break missingId;
            }

            id = R.id.iv_tab_my;
            ImageView ivTabMy = rootView.findViewById(id);
            if (ivTabMy == null) {
                break missingId;
            }

            id = R.id.iv_tab_un_zip;
            ImageView ivTabUnZip = rootView.findViewById(id);
            if (ivTabUnZip == null) {
                break missingId;
            }

            id = R.id.iv_tab_zip;
            ImageView ivTabZip = rootView.findViewById(id);
            if (ivTabZip == null) {
                break missingId;
            }

            id = R.id.ll_container_bottom;
            LinearLayout llContainerBottom = rootView.findViewById(id);
            if (llContainerBottom == null) {
                break missingId;
            }

            // From here through ll_tab_zip the ids come from the unzip.shartine.mobile R class;
            // mixing R classes works only if those ids exist in this inflated layout.
            id = unzip.shartine.mobile.R.id.ll_container_tab;
            LinearLayout llContainerTab = rootView.findViewById(id);
            if (llContainerTab == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.ll_tab_file_manage;
            LinearLayout llTabFileManage = rootView.findViewById(id);
            if (llTabFileManage == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.ll_tab_my;
            LinearLayout llTabMy = rootView.findViewById(id);
            if (llTabMy == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.ll_tab_un_zip;
            LinearLayout llTabUnZip = rootView.findViewById(id);
            if (llTabUnZip == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.ll_tab_zip;
            LinearLayout llTabZip = rootView.findViewById(id);
            if (llTabZip == null) {
                break missingId;
            }

            id = R.id.tv_tab_file_manage;
            TextView tvTabFileManage = rootView.findViewById(id);
            if (tvTabFileManage == null) {
                break missingId;
            }

            id = R.id.tv_tab_my;
            TextView tvTabMy = rootView.findViewById(id);
            if (tvTabMy == null) {
                break missingId;
            }

            id = R.id.tv_tab_un_zip;
            TextView tvTabUnZip = rootView.findViewById(id);
            if (tvTabUnZip == null) {
                break missingId;
            }

            id = R.id.tv_tab_zip;
            TextView tvTabZip = rootView.findViewById(id);
            if (tvTabZip == null) {
                break missingId;
            }

            // All fifteen children were found. The root is cast to LinearLayout, so activity_main
            // must keep a LinearLayout root.
            return new ActivityMainBinding((LinearLayout) rootView, flContainer, ivTabFileManage,
                    ivTabMy, ivTabUnZip, ivTabZip, llContainerBottom, llContainerTab,
                    llTabFileManage, llTabMy, llTabUnZip, llTabZip, tvTabFileManage, tvTabMy,
                    tvTabUnZip, tvTabZip);
        }
        // For instance, if only tv_tab_zip were absent, all fourteen earlier lookups succeed, id
        // holds R.id.tv_tab_zip, and getResourceName turns it into the full name placed after the
        // message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
