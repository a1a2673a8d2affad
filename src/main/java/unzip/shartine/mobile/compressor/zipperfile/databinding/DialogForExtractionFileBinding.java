/*
 * Collects the 15 child views of the dialog_for_extraction_file layout, plus its RelativeLayout
 * root, into final fields for callers. Both inflate overloads inflate that layout without
 * attaching it and pass the result to bind. bind looks up each child in order and throws
 * NullPointerException naming the first id it cannot find. Only a complete set of views reaches
 * the private constructor, so every field of a returned binding is non-null.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/** The type Dialog for extraction file binding. */
public final class DialogForExtractionFileBinding implements androidx.viewbinding.ViewBinding {
    /** The Root view. */
    @androidx.annotation.NonNull private final android.widget.RelativeLayout rootView;

    /** The Delete. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout delete;

    /** The Extract file. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout extractFile;

    /** The File name already exist. */
    @androidx.annotation.NonNull public final android.widget.TextView fileNameAlreadyExist;

    /** The G 5. */
    @androidx.annotation.NonNull public final android.widget.ImageView g5;

    /** The G 6. */
    @androidx.annotation.NonNull public final android.widget.ImageView g6;

    /** The G 7. */
    @androidx.annotation.NonNull public final android.widget.ImageView g7;

    /** The Icon of item. */
    @androidx.annotation.NonNull public final android.widget.ImageView iconOfItem;

    /** The Lin 1. */
    @androidx.annotation.NonNull public final android.view.View lin1;

    /** The Name of selected item. */
    @androidx.annotation.NonNull public final android.widget.TextView nameOfSelectedItem;

    /** The Share. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout share;

    /** The Size of file. */
    @androidx.annotation.NonNull public final android.widget.TextView sizeOfFile;

    /** The Toper 1 hight measure. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout toper1HightMeasure;

    /** The Tp 1. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout tp1;

    /** The V 1. */
    @androidx.annotation.NonNull public final android.view.View v1;

    /** The V 2. */
    @androidx.annotation.NonNull public final android.view.View v2;

    /**
     * The constructor is private and is called only by bind after every lookup has succeeded.
     * Unlike the compress dialog, the root here is a RelativeLayout.
     */
    private DialogForExtractionFileBinding(
            @androidx.annotation.NonNull android.widget.RelativeLayout rootView,
            @androidx.annotation.NonNull android.widget.RelativeLayout delete,
            @androidx.annotation.NonNull android.widget.RelativeLayout extractFile,
            @androidx.annotation.NonNull android.widget.TextView fileNameAlreadyExist,
            @androidx.annotation.NonNull android.widget.ImageView g5,
            @androidx.annotation.NonNull android.widget.ImageView g6,
            @androidx.annotation.NonNull android.widget.ImageView g7,
            @androidx.annotation.NonNull android.widget.ImageView iconOfItem,
            @androidx.annotation.NonNull android.view.View lin1,
            @androidx.annotation.NonNull android.widget.TextView nameOfSelectedItem,
            @androidx.annotation.NonNull android.widget.RelativeLayout share,
            @androidx.annotation.NonNull android.widget.TextView sizeOfFile,
            @androidx.annotation.NonNull android.widget.RelativeLayout toper1HightMeasure,
            @androidx.annotation.NonNull android.widget.RelativeLayout tp1,
            @androidx.annotation.NonNull android.view.View v1,
            @androidx.annotation.NonNull android.view.View v2) {
        // The fields keep the same view objects found in the hierarchy, so changes made through
        // them show up in the inflated layout.
        this.rootView = rootView;
        this.delete = delete;
        this.extractFile = extractFile;
        this.fileNameAlreadyExist = fileNameAlreadyExist;
        this.g5 = g5;
        this.g6 = g6;
        this.g7 = g7;
        this.iconOfItem = iconOfItem;
        this.lin1 = lin1;
        this.nameOfSelectedItem = nameOfSelectedItem;
        this.share = share;
        this.sizeOfFile = sizeOfFile;
        this.toper1HightMeasure = toper1HightMeasure;
        this.tp1 = tp1;
        this.v1 = v1;
        this.v2 = v2;
    }

    /**
     * Returns the RelativeLayout that bind cast and stored. Every other field lies in its subtree,
     * since findViewById searched only this view and its descendants.
     */
    @androidx.annotation.NonNull
    @Override
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate dialog for extraction file binding.
     *
     * @param inflater the inflater
     * @return the dialog for extraction file binding
     */
    @androidx.annotation.NonNull
    public static DialogForExtractionFileBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and attachToParent set to false.
        // The caller must place getRoot() into a container itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate dialog for extraction file binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the dialog for extraction file binding
     */
    @androidx.annotation.NonNull
    public static DialogForExtractionFileBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the inflater returns the layout's own root, which
        // bind needs, rather than the parent. The parent only supplies LayoutParams for that root.
        android.view.View root = inflater.inflate(R.layout.dialog_for_extraction_file, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException, and
        // the binding is never created.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any id missing from the freshly inflated layout makes this call throw.
        return bind(root);
    }

    /**
     * Bind dialog for extraction file binding.
     *
     * @param rootView the root view
     * @return the dialog for extraction file binding
     */
    @androidx.annotation.NonNull
    public static DialogForExtractionFileBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each break leaves id holding the id whose lookup returned null, and the code after the
        // block turns that id into the error. A successful run returns from inside the block
        // instead.
        missingId: {
            // delete takes its id from unzip.shartine.mobile.R rather than the imported R. It is
            // checked first, so a layout missing it reports delete even when other views are
            // missing too.
            id = unzip.shartine.mobile.R.id.delete;
            android.widget.RelativeLayout delete = rootView.findViewById(id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.extract_file;
            android.widget.RelativeLayout extractFile = rootView.findViewById(id);
            if (extractFile == null) {
                break missingId;
            }

            id = R.id.file_name_already_exist;
            android.widget.TextView fileNameAlreadyExist = rootView.findViewById(id);
            if (fileNameAlreadyExist == null) {
                break missingId;
            }

            // The g views here are g5, g6 and g7, and each must be an ImageView. The generic
            // findViewById result is cast on assignment, so a view of another class throws
            // ClassCastException.
            id = R.id.g5;
            android.widget.ImageView g5 = rootView.findViewById(id);
            if (g5 == null) {
                break missingId;
            }

            id = R.id.g6;
            android.widget.ImageView g6 = rootView.findViewById(id);
            if (g6 == null) {
                break missingId;
            }

            id = R.id.g7;
            android.widget.ImageView g7 = rootView.findViewById(id);
            if (g7 == null) {
                break missingId;
            }

            id = R.id.icon_of_item;
            android.widget.ImageView iconOfItem = rootView.findViewById(id);
            if (iconOfItem == null) {
                break missingId;
            }

            // lin1, v1 and v2 are typed as plain View, so only their presence is checked, not
            // their class.
            id = R.id.lin1;
            android.view.View lin1 = rootView.findViewById(id);
            if (lin1 == null) {
                break missingId;
            }

            id = R.id.name_of_selected_item;
            android.widget.TextView nameOfSelectedItem = rootView.findViewById(id);
            if (nameOfSelectedItem == null) {
                break missingId;
            }

            // share also takes its id from unzip.shartine.mobile.R.
            id = unzip.shartine.mobile.R.id.share;
            android.widget.RelativeLayout share = rootView.findViewById(id);
            if (share == null) {
                break missingId;
            }

            id = R.id.size_of_file;
            android.widget.TextView sizeOfFile = rootView.findViewById(id);
            if (sizeOfFile == null) {
                break missingId;
            }

            // This must be a RelativeLayout for the same cast reason as the other typed lookups.
            id = R.id.toper1_hight_measure;
            android.widget.RelativeLayout toper1HightMeasure = rootView.findViewById(id);
            if (toper1HightMeasure == null) {
                break missingId;
            }

            id = R.id.tp1;
            android.widget.RelativeLayout tp1 = rootView.findViewById(id);
            if (tp1 == null) {
                break missingId;
            }

            id = R.id.v1;
            android.view.View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            // v2 is the last lookup. Getting past this check means all 15 views exist.
            id = R.id.v2;
            android.view.View v2 = rootView.findViewById(id);
            if (v2 == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after every lookup has succeeded; a root of
            // another class throws ClassCastException here. The argument order matches the
            // constructor's parameter list and must be kept in step with it.
            return new DialogForExtractionFileBinding((android.widget.RelativeLayout) rootView,
                    delete, extractFile, fileNameAlreadyExist, g5, g6, g7, iconOfItem, lin1,
                    nameOfSelectedItem, share, sizeOfFile, toper1HightMeasure, tp1, v1, v2);
        }
        // getResourceName gives the full resource name of the failed id; for example, when
        // extract_file is missing, the name ends in id/extract_file. An id unknown to these
        // Resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
