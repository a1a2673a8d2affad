package unzip.shartine.mobile.compressor.zipperfile.databinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/** The type Dialog base binding. */
public final class DialogBaseBinding implements androidx.viewbinding.ViewBinding {
    /** The Root view. */
    @androidx.annotation.NonNull private final android.widget.LinearLayout rootView;

    /** The Tv dialog content. */
    @androidx.annotation.NonNull public final android.widget.TextView tvDialogContent;

    /** The Tv dialog left btn. */
    @androidx.annotation.NonNull public final android.widget.TextView tvDialogLeftBtn;

    /** The Tv dialog right btn. */
    @androidx.annotation.NonNull public final android.widget.TextView tvDialogRightBtn;

    /**
     * Only bind calls this, so every field is a view that was found in the layout and is not null.
     */
    private DialogBaseBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.TextView tvDialogContent,
            @androidx.annotation.NonNull android.widget.TextView tvDialogLeftBtn,
            @androidx.annotation.NonNull android.widget.TextView tvDialogRightBtn) {
        this.rootView = rootView;
        this.tvDialogContent = tvDialogContent;
        this.tvDialogLeftBtn = tvDialogLeftBtn;
        this.tvDialogRightBtn = tvDialogRightBtn;
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        // This is the view passed to bind, cast to LinearLayout. It is the same object the
        // inflater returned.
        return rootView;
    }

    /**
     * Inflate dialog base binding.
     *
     * @param inflater the inflater
     * @return the dialog base binding
     */
    @androidx.annotation.NonNull
    public static DialogBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout parameters from, so
        // layout_ attributes on the root element are ignored.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate dialog base binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the dialog base binding
     */
    @androidx.annotation.NonNull
    public static DialogBaseBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters that suit it. Attaching is
        // done separately, so bind receives the inflated root and not the parent.
        android.view.View root = inflater.inflate(R.layout.dialog_base, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind dialog base binding.
     *
     * @param rootView the root view
     * @return the dialog base binding
     */
    @androidx.annotation.NonNull
    public static DialogBaseBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tv_dialog_content;
            android.widget.TextView tvDialogContent = rootView.findViewById(id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_dialog_left_btn;
            android.widget.TextView tvDialogLeftBtn = rootView.findViewById(id);
            if (tvDialogLeftBtn == null) {
                break missingId;
            }

            id = R.id.tv_dialog_right_btn;
            android.widget.TextView tvDialogRightBtn = rootView.findViewById(id);
            if (tvDialogRightBtn == null) {
                break missingId;
            }

            return new DialogBaseBinding((android.widget.LinearLayout) rootView, tvDialogContent,
                    tvDialogLeftBtn, tvDialogRightBtn);
        }
        // id still holds the value set just before the failed lookup, which is the first missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
