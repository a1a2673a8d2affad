package unzip.shartine.mobile.compressor.zipperfile.databinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/** The type Dialog recover binding. */
public final class DialogRecoverBinding implements androidx.viewbinding.ViewBinding {
    /** The Root view. */
    @androidx.annotation.NonNull private final android.widget.LinearLayout rootView;

    /** The Tv btn agree. */
    @androidx.annotation.NonNull public final android.widget.TextView tvBtnAgree;

    /** The Tv btn cancel. */
    @androidx.annotation.NonNull public final android.widget.TextView tvBtnCancel;

    /** The Tv dialog content. */
    @androidx.annotation.NonNull public final android.widget.TextView tvDialogContent;

    /** The Tv title. */
    @androidx.annotation.NonNull public final android.widget.TextView tvTitle;

    /**
     * Only bind calls this, after all four lookups have succeeded.
     */
    private DialogRecoverBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.TextView tvBtnAgree,
            @androidx.annotation.NonNull android.widget.TextView tvBtnCancel,
            @androidx.annotation.NonNull android.widget.TextView tvDialogContent,
            @androidx.annotation.NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvBtnAgree = tvBtnAgree;
        this.tvBtnCancel = tvBtnCancel;
        this.tvDialogContent = tvDialogContent;
        this.tvTitle = tvTitle;
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate dialog recover binding.
     *
     * @param inflater the inflater
     * @return the dialog recover binding
     */
    @androidx.annotation.NonNull
    public static DialogRecoverBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent, so the root element's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate dialog recover binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the dialog recover binding
     */
    @androidx.annotation.NonNull
    public static DialogRecoverBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with false applies its layout parameters without attaching. The explicit
        // add below keeps the returned root as the view bound.
        android.view.View root = inflater.inflate(R.layout.dialog_recover, parent, false);
        if (attachToParent) {
            // Throws if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind dialog recover binding.
     *
     * @param rootView the root view
     * @return the dialog recover binding
     */
    @androidx.annotation.NonNull
    public static DialogRecoverBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step assigns id first, so a break leaves it naming the first view that was not
        // found. Checks stop there.
        missingId: {
            // tv_btn_agree, tv_btn_cancel and tv_dialog_content are also looked up by other dialog
            // bindings. Ids are shared across layouts, so this lookup searches only this root's
            // subtree.
            id = R.id.tv_btn_agree;
            android.widget.TextView tvBtnAgree = rootView.findViewById(id);
            if (tvBtnAgree == null) {
                break missingId;
            }

            id = R.id.tv_btn_cancel;
            android.widget.TextView tvBtnCancel = rootView.findViewById(id);
            if (tvBtnCancel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_content;
            android.widget.TextView tvDialogContent = rootView.findViewById(id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws after all lookups have passed.
            return new DialogRecoverBinding((android.widget.LinearLayout) rootView, tvBtnAgree,
                    tvBtnCancel, tvDialogContent, tvTitle);
        }
        // getResourceName gives the full name, such as package:id/tv_title. An id unknown to the
        // resources throws Resources.NotFoundException instead of the exception below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
