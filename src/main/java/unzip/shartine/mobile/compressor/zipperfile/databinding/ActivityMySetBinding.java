/*
 * Binds the activity_my_set layout: a LinearLayout root holding btnLogout and three LinearLayout
 * item rows. inflate builds the tree and delegates to bind, which checks the four children in
 * order and constructs the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * 我的 - 设置
 */
public final class ActivityMySetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogout;

    /**
     * The three llItem rows are typed as LinearLayout; bind requires that view class or a subclass
     * for each of their ids.
     */
    @NonNull
    public final LinearLayout llItemUnsubscribe;

    @NonNull
    public final LinearLayout llItemUserService;

    @NonNull
    public final LinearLayout llItemYinsi;

    private ActivityMySetBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
            @NonNull LinearLayout llItemUnsubscribe, @NonNull LinearLayout llItemUserService,
            @NonNull LinearLayout llItemYinsi) {
        this.rootView = rootView;
        this.btnLogout = btnLogout;
        this.llItemUnsubscribe = llItemUnsubscribe;
        this.llItemUserService = llItemUserService;
        this.llItemYinsi = llItemYinsi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMySetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMySetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added below only on request, so bind always gets the
        // layout root. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_my_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMySetBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view is reported by name.
        int id;
        // Any missing child breaks here with id set to that child's id. For example, a missing
        // ll_item_yinsi leaves the first three found and reports its resource name.
        missingId: {
            id = R.id.btn_logout;
            Button btnLogout = rootView.findViewById(id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.ll_item_unsubscribe;
            LinearLayout llItemUnsubscribe = rootView.findViewById(id);
            if (llItemUnsubscribe == null) {
                break missingId;
            }

            id = R.id.ll_item_user_service;
            LinearLayout llItemUserService = rootView.findViewById(id);
            if (llItemUserService == null) {
                break missingId;
            }

            id = R.id.ll_item_yinsi;
            LinearLayout llItemYinsi = rootView.findViewById(id);
            if (llItemYinsi == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, which the root of activity_my_set must be.
            return new ActivityMySetBinding((LinearLayout) rootView, btnLogout, llItemUnsubscribe,
                    llItemUserService, llItemYinsi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
