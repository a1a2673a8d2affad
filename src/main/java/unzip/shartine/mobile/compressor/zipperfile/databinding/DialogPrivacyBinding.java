package unzip.shartine.mobile.compressor.zipperfile.databinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/** The type Dialog privacy binding. */
public final class DialogPrivacyBinding implements androidx.viewbinding.ViewBinding {
    /** The Root view. */
    @androidx.annotation.NonNull private final android.widget.LinearLayout rootView;

    /** The Tv btn agree. */
    @androidx.annotation.NonNull public final android.widget.TextView tvBtnAgree;

    /** The Tv btn cancel. */
    @androidx.annotation.NonNull public final android.widget.TextView tvBtnCancel;

    /** The Tv content. */
    @androidx.annotation.NonNull public final android.widget.TextView tvContent;

    /**
     * Only bind calls this, with all three views already checked to be non-null.
     */
    private DialogPrivacyBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.TextView tvBtnAgree,
            @androidx.annotation.NonNull android.widget.TextView tvBtnCancel,
            @androidx.annotation.NonNull android.widget.TextView tvContent) {
        this.rootView = rootView;
        this.tvBtnAgree = tvBtnAgree;
        this.tvBtnCancel = tvBtnCancel;
        this.tvContent = tvContent;
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate dialog privacy binding.
     *
     * @param inflater the inflater
     * @return the dialog privacy binding
     */
    @androidx.annotation.NonNull
    public static DialogPrivacyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate dialog privacy binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the dialog privacy binding
     */
    @androidx.annotation.NonNull
    public static DialogPrivacyBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout parameters. Attaching happens below, so
        // bind gets the root itself.
        android.view.View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind dialog privacy binding.
     *
     * @param rootView the root view
     * @return the dialog privacy binding
     */
    @androidx.annotation.NonNull
    public static DialogPrivacyBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so on a break it names the first view not found. Later
        // views are not checked.
        missingId: {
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

            id = R.id.tv_content;
            android.widget.TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // This throws ClassCastException if the root element is not a LinearLayout, even
            // though all three views were found.
            return new DialogPrivacyBinding((android.widget.LinearLayout) rootView, tvBtnAgree,
                    tvBtnCancel, tvContent);
        }
        // The message carries the full resource name, in the form package:id/tv_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
