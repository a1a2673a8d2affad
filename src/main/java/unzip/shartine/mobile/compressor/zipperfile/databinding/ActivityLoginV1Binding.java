/*
 * Binds the views of the activity_login_v1 layout, another screen rooted at a FrameLayout with no
 * input fields or submit button, but with the reQqLogin/tvQqLogin and reWeixinLogin/tvWeixinLogin
 * view pairs. inflate builds the tree and delegates to bind, which resolves thirteen children in
 * order and constructs the binding only when all are found. Otherwise bind throws a
 * NullPointerException naming the first missing id. The resulting fields are final and non-null,
 * so callers can use them without checks.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * 登录页面版本1
 */
public final class ActivityLoginV1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivAppLogo;

    @NonNull
    public final ImageView ivNavigationBarLeft;

    @NonNull
    public final ImageView ivNavigationBarRight;

    @NonNull
    public final CheckBox ivSelect;

    @NonNull
    public final LinearLayout llContainerCheckMode;

    /**
     * Typed as RelativeLayout: the layout must declare re_qq_login and re_weixin_login with that
     * class or a subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final RelativeLayout reQqLogin;

    @NonNull
    public final RelativeLayout reWeixinLogin;

    @NonNull
    public final RelativeLayout rlNavigationBar;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvNavigationBarCenter;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvQqLogin;

    @NonNull
    public final TextView tvWeixinLogin;

    /**
     * Called only from bind once all thirteen views are resolved; the argument order must match
     * the order used in that call.
     */
    private ActivityLoginV1Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivAppLogo,
            @NonNull ImageView ivNavigationBarLeft, @NonNull ImageView ivNavigationBarRight,
            @NonNull CheckBox ivSelect, @NonNull LinearLayout llContainerCheckMode,
            @NonNull RelativeLayout reQqLogin, @NonNull RelativeLayout reWeixinLogin,
            @NonNull RelativeLayout rlNavigationBar, @NonNull TextView tvAgreement,
            @NonNull TextView tvNavigationBarCenter, @NonNull TextView tvPrivacyPolicy,
            @NonNull TextView tvQqLogin, @NonNull TextView tvWeixinLogin) {
        this.rootView = rootView;
        this.ivAppLogo = ivAppLogo;
        this.ivNavigationBarLeft = ivNavigationBarLeft;
        this.ivNavigationBarRight = ivNavigationBarRight;
        this.ivSelect = ivSelect;
        this.llContainerCheckMode = llContainerCheckMode;
        this.reQqLogin = reQqLogin;
        this.reWeixinLogin = reWeixinLogin;
        this.rlNavigationBar = rlNavigationBar;
        this.tvAgreement = tvAgreement;
        this.tvNavigationBarCenter = tvNavigationBarCenter;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvQqLogin = tvQqLogin;
        this.tvWeixinLogin = tvWeixinLogin;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginV1Binding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root detached, since there is no parent to add it to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginV1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate's own attach flag stays false, so the returned View is always the layout root.
        // When attachment is requested it happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login_v1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginV1Binding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view is reported by name.
        int id;
        // Every failed lookup breaks out of this block, carrying its id past the return to the
        // resource-name lookup below.
        missingId: {
            id = R.id.iv_app_logo;
            ImageView ivAppLogo = rootView.findViewById(id);
            if (ivAppLogo == null) {
                break missingId;
            }

            // The navigation-bar left and centre ids are taken from the unzip.shartine.mobile R
            // class, while the other ids use this module's R; both kinds must be present in the
            // inflated tree.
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

            id = R.id.re_qq_login;
            RelativeLayout reQqLogin = rootView.findViewById(id);
            if (reQqLogin == null) {
                break missingId;
            }

            id = R.id.re_weixin_login;
            RelativeLayout reWeixinLogin = rootView.findViewById(id);
            if (reWeixinLogin == null) {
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

            id = R.id.tv_qq_login;
            TextView tvQqLogin = rootView.findViewById(id);
            if (tvQqLogin == null) {
                break missingId;
            }

            id = R.id.tv_weixin_login;
            TextView tvWeixinLogin = rootView.findViewById(id);
            if (tvWeixinLogin == null) {
                break missingId;
            }

            // The root cast assumes activity_login_v1 has a FrameLayout root; any other root type
            // throws here even though every child was found.
            return new ActivityLoginV1Binding((FrameLayout) rootView, ivAppLogo,
                    ivNavigationBarLeft, ivNavigationBarRight, ivSelect, llContainerCheckMode,
                    reQqLogin, reWeixinLogin, rlNavigationBar, tvAgreement, tvNavigationBarCenter,
                    tvPrivacyPolicy, tvQqLogin, tvWeixinLogin);
        }
        // If, say, re_weixin_login is missing, the first six lookups pass, id is left at
        // R.id.re_weixin_login, and the exception message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
