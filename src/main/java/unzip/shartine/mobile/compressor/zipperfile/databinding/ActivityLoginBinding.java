/*
 * Holds typed references to the views of the activity_login layout, whose root is a FrameLayout.
 * Either inflate overload builds the view tree and passes it to bind, which looks up each required
 * child by id in a fixed order and hands them all to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere. A binding is only created once every lookup has
 * succeeded, so each public field is non-null and fixed for the binding's life. If any child is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial binding.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xw.repo.XEditText;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * 登录页面
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; it is the same object that was passed to
     * bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnSubmit;

    /**
     * edKey and edUserName are typed as the library class XEditText, so a layout that declares a
     * plain EditText for either id would fail with a ClassCastException in bind.
     */
    @NonNull
    public final XEditText edKey;

    @NonNull
    public final XEditText edUserName;

    @NonNull
    public final ImageView ivAppLogo;

    @NonNull
    public final ImageView ivHintQq;

    @NonNull
    public final ImageView ivHintWx;

    @NonNull
    public final ImageView ivNavigationBarLeft;

    @NonNull
    public final ImageView ivNavigationBarRight;

    /**
     * Declared as a CheckBox despite the iv prefix; the field type, not the name, decides which
     * view class bind expects for iv_select.
     */
    @NonNull
    public final CheckBox ivSelect;

    @NonNull
    public final LinearLayout llContainerCheckMode;

    @NonNull
    public final LinearLayout llContainerQq;

    @NonNull
    public final LinearLayout llContainerWechat;

    @NonNull
    public final RelativeLayout rlNavigationBar;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvNavigationBarCenter;

    @NonNull
    public final TextView tvPrivacyPolicy;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so the constructor
     * performs no checks of its own.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnSubmit,
            @NonNull XEditText edKey, @NonNull XEditText edUserName, @NonNull ImageView ivAppLogo,
            @NonNull ImageView ivHintQq, @NonNull ImageView ivHintWx,
            @NonNull ImageView ivNavigationBarLeft, @NonNull ImageView ivNavigationBarRight,
            @NonNull CheckBox ivSelect, @NonNull LinearLayout llContainerCheckMode,
            @NonNull LinearLayout llContainerQq, @NonNull LinearLayout llContainerWechat,
            @NonNull RelativeLayout rlNavigationBar, @NonNull TextView tvAgreement,
            @NonNull TextView tvNavigationBarCenter, @NonNull TextView tvPrivacyPolicy) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.edKey = edKey;
        this.edUserName = edUserName;
        this.ivAppLogo = ivAppLogo;
        this.ivHintQq = ivHintQq;
        this.ivHintWx = ivHintWx;
        this.ivNavigationBarLeft = ivNavigationBarLeft;
        this.ivNavigationBarRight = ivNavigationBarRight;
        this.ivSelect = ivSelect;
        this.llContainerCheckMode = llContainerCheckMode;
        this.llContainerQq = llContainerQq;
        this.llContainerWechat = llContainerWechat;
        this.rlNavigationBar = rlNavigationBar;
        this.tvAgreement = tvAgreement;
        this.tvNavigationBarCenter = tvNavigationBarCenter;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with the attach flag false so the root's layout params are built
        // for that parent without adding it yet. Attaching happens explicitly below, so bind
        // always receives the layout root rather than the parent that an attaching inflate would
        // return.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the activity_login root, a FrameLayout, or the cast at the end throws
     * ClassCastException even after all lookups succeed.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view is reported by name.
        int id;
        // A break out of this labelled block skips the return below and lands on the error path;
        // the block exists only to provide that jump target.
        missingId: {
            id = R.id.btn_submit;
            Button btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.ed_key;
            XEditText edKey = rootView.findViewById(id);
            if (edKey == null) {
                break missingId;
            }

            id = R.id.ed_userName;
            XEditText edUserName = rootView.findViewById(id);
            if (edUserName == null) {
                break missingId;
            }

            id = R.id.iv_app_logo;
            ImageView ivAppLogo = rootView.findViewById(id);
            if (ivAppLogo == null) {
                break missingId;
            }

            id = R.id.iv_hint_qq;
            ImageView ivHintQq = rootView.findViewById(id);
            if (ivHintQq == null) {
                break missingId;
            }

            id = R.id.iv_hint_wx;
            ImageView ivHintWx = rootView.findViewById(id);
            if (ivHintWx == null) {
                break missingId;
            }

            // This id and tv_navigation_bar_center come from the R class of package
            // unzip.shartine.mobile rather than this module's R, yet both are looked up in the
            // same tree.
            id = unzip.shartine.mobile.R.id.iv_navigation_bar_left;
            ImageView ivNavigationBarLeft = rootView.findViewById(id);
            if (ivNavigationBarLeft == null) {
                break missingId;
            }

            id = R.id.iv_navigation_bar_right;
            ImageView ivNavigationBarRight = rootView.findViewById(id);
            if (ivNavigationBarRight == null) {
                break missingId;
            }

            id = R.id.iv_select;
            CheckBox ivSelect = rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.ll_container_check_mode;
            LinearLayout llContainerCheckMode = rootView.findViewById(id);
            if (llContainerCheckMode == null) {
                break missingId;
            }

            id = R.id.ll_container_qq;
            LinearLayout llContainerQq = rootView.findViewById(id);
            if (llContainerQq == null) {
                break missingId;
            }

            id = R.id.ll_container_wechat;
            LinearLayout llContainerWechat = rootView.findViewById(id);
            if (llContainerWechat == null) {
                break missingId;
            }

            id = R.id.rl_navigation_bar;
            RelativeLayout rlNavigationBar = rootView.findViewById(id);
            if (rlNavigationBar == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = unzip.shartine.mobile.R.id.tv_navigation_bar_center;
            TextView tvNavigationBarCenter = rootView.findViewById(id);
            if (tvNavigationBarCenter == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = rootView.findViewById(id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            // Reached only when all sixteen child lookups found a view.
            return new ActivityLoginBinding((FrameLayout) rootView, btnSubmit, edKey, edUserName,
                    ivAppLogo, ivHintQq, ivHintWx, ivNavigationBarLeft, ivNavigationBarRight,
                    ivSelect, llContainerCheckMode, llContainerQq, llContainerWechat,
                    rlNavigationBar, tvAgreement, tvNavigationBarCenter, tvPrivacyPolicy);
        }
        // Turns the failing id into its full resource name. For example, if btn_submit is found
        // but ed_key is absent, id holds R.id.ed_key and the message ends with a name of the form
        // package:id/ed_key.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
