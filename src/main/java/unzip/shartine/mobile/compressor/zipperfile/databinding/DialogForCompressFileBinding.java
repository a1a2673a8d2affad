/*
 * Keeps direct references to the views of the dialog_for_compress_file layout so callers do not
 * have to look them up again. Both inflate methods inflate that layout without attaching it and
 * then pass the result to bind. Callers can also pass an already inflated view to bind directly.
 * bind looks up all 32 child views in a fixed order, stops at the first one that is missing and
 * throws with that view's resource name. Only when every lookup succeeds does it call the private
 * constructor, so every field of a returned binding points at a real view.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/** The type Dialog for compress file binding. */
public final class DialogForCompressFileBinding implements androidx.viewbinding.ViewBinding {
    /** The Root view. */
    @androidx.annotation.NonNull private final android.widget.LinearLayout rootView;

    /** The Compress 7z. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout compress7z;

    /** The Compress gzip. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout compressGzip;

    /** The Compress tar gz. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout compressTarGz;

    /** The Compress zip. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout compressZip;

    /** The Croun 1. */
    @androidx.annotation.NonNull public final android.widget.ImageView croun1;

    /** The Croun 1 back. */
    @androidx.annotation.NonNull public final android.widget.ImageView croun1Back;

    /** The Croun 2. */
    @androidx.annotation.NonNull public final android.widget.ImageView croun2;

    /** The Croun 2 back. */
    @androidx.annotation.NonNull public final android.widget.ImageView croun2Back;

    /** The Croun 3. */
    @androidx.annotation.NonNull public final android.widget.ImageView croun3;

    /** The Croun 3 back. */
    @androidx.annotation.NonNull public final android.widget.ImageView croun3Back;

    /** The Delete. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout delete;

    /** The G 1. */
    @androidx.annotation.NonNull public final android.widget.ImageView g1;

    /** The G 2. */
    @androidx.annotation.NonNull public final android.widget.ImageView g2;

    /** The G 3. */
    @androidx.annotation.NonNull public final android.widget.ImageView g3;

    /** The G 4. */
    @androidx.annotation.NonNull public final android.widget.ImageView g4;

    /** The G 5. */
    @androidx.annotation.NonNull public final android.widget.ImageView g5;

    /** The G 7. */
    @androidx.annotation.NonNull public final android.widget.ImageView g7;

    /** The G 8. */
    @androidx.annotation.NonNull public final android.widget.ImageView g8;

    /** The Icon of item. */
    @androidx.annotation.NonNull public final android.widget.ImageView iconOfItem;

    /** The Lin 1. */
    @androidx.annotation.NonNull public final android.view.View lin1;

    /** The Name of selected item. */
    @androidx.annotation.NonNull public final android.widget.TextView nameOfSelectedItem;

    /** The Open file. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout openFile;

    /** The Share. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout share;

    /** The Size of file. */
    @androidx.annotation.NonNull public final android.widget.TextView sizeOfFile;

    /** The Title. */
    @androidx.annotation.NonNull public final android.widget.TextView title;

    /** The Top 1. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout top1;

    /** The Tp 1. */
    @androidx.annotation.NonNull public final android.widget.RelativeLayout tp1;

    /** The V 1. */
    @androidx.annotation.NonNull public final android.view.View v1;

    /** The V 2. */
    @androidx.annotation.NonNull public final android.view.View v2;

    /** The V 3. */
    @androidx.annotation.NonNull public final android.view.View v3;

    /** The V 4. */
    @androidx.annotation.NonNull public final android.view.View v4;

    /** The V 6. */
    @androidx.annotation.NonNull public final android.view.View v6;

    /**
     * The constructor is private, so bind is the only way to get an instance. It receives views
     * that have already been checked for null, which is what lets every field keep its NonNull
     * annotation.
     */
    private DialogForCompressFileBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.RelativeLayout compress7z,
            @androidx.annotation.NonNull android.widget.RelativeLayout compressGzip,
            @androidx.annotation.NonNull android.widget.RelativeLayout compressTarGz,
            @androidx.annotation.NonNull android.widget.RelativeLayout compressZip,
            @androidx.annotation.NonNull android.widget.ImageView croun1,
            @androidx.annotation.NonNull android.widget.ImageView croun1Back,
            @androidx.annotation.NonNull android.widget.ImageView croun2,
            @androidx.annotation.NonNull android.widget.ImageView croun2Back,
            @androidx.annotation.NonNull android.widget.ImageView croun3,
            @androidx.annotation.NonNull android.widget.ImageView croun3Back,
            @androidx.annotation.NonNull android.widget.RelativeLayout delete,
            @androidx.annotation.NonNull android.widget.ImageView g1,
            @androidx.annotation.NonNull android.widget.ImageView g2,
            @androidx.annotation.NonNull android.widget.ImageView g3,
            @androidx.annotation.NonNull android.widget.ImageView g4,
            @androidx.annotation.NonNull android.widget.ImageView g5,
            @androidx.annotation.NonNull android.widget.ImageView g7,
            @androidx.annotation.NonNull android.widget.ImageView g8,
            @androidx.annotation.NonNull android.widget.ImageView iconOfItem,
            @androidx.annotation.NonNull android.view.View lin1,
            @androidx.annotation.NonNull android.widget.TextView nameOfSelectedItem,
            @androidx.annotation.NonNull android.widget.RelativeLayout openFile,
            @androidx.annotation.NonNull android.widget.RelativeLayout share,
            @androidx.annotation.NonNull android.widget.TextView sizeOfFile,
            @androidx.annotation.NonNull android.widget.TextView title,
            @androidx.annotation.NonNull android.widget.RelativeLayout top1,
            @androidx.annotation.NonNull android.widget.RelativeLayout tp1,
            @androidx.annotation.NonNull android.view.View v1,
            @androidx.annotation.NonNull android.view.View v2,
            @androidx.annotation.NonNull android.view.View v3,
            @androidx.annotation.NonNull android.view.View v4,
            @androidx.annotation.NonNull android.view.View v6) {
        // Each argument is stored as-is in a final field. No view is copied or looked up again, so
        // the fields are the very views in the inflated hierarchy, and text or listeners set
        // through them change what that hierarchy shows.
        this.rootView = rootView;
        this.compress7z = compress7z;
        this.compressGzip = compressGzip;
        this.compressTarGz = compressTarGz;
        this.compressZip = compressZip;
        this.croun1 = croun1;
        this.croun1Back = croun1Back;
        this.croun2 = croun2;
        this.croun2Back = croun2Back;
        this.croun3 = croun3;
        this.croun3Back = croun3Back;
        this.delete = delete;
        this.g1 = g1;
        this.g2 = g2;
        this.g3 = g3;
        this.g4 = g4;
        this.g5 = g5;
        this.g7 = g7;
        this.g8 = g8;
        this.iconOfItem = iconOfItem;
        this.lin1 = lin1;
        this.nameOfSelectedItem = nameOfSelectedItem;
        this.openFile = openFile;
        this.share = share;
        this.sizeOfFile = sizeOfFile;
        this.title = title;
        this.top1 = top1;
        this.tp1 = tp1;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v6 = v6;
    }

    /**
     * Returns the same LinearLayout that bind received and cast. Every other field lies in its
     * subtree, because bind searched only this view and its descendants.
     */
    @androidx.annotation.NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate dialog for compress file binding.
     *
     * @param inflater the inflater
     * @return the dialog for compress file binding
     */
    @androidx.annotation.NonNull
    public static DialogForCompressFileBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the layout's root attributes are not
        // resolved against any container. The caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate dialog for compress file binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the dialog for compress file binding
     */
    @androidx.annotation.NonNull
    public static DialogForCompressFileBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true, so the
        // returned view is the inflated layout itself rather than the parent. The parent is still
        // passed so that the layout's root attributes can be turned into LayoutParams suited to
        // that parent.
        android.view.View root = inflater.inflate(R.layout.dialog_for_compress_file, parent, false);
        // Passing attachToParent as true requires a non-null parent. With a null parent,
        // parent.addView throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout that lacks any of the required ids
        // fails here with the same exception bind throws.
        return bind(root);
    }

    /**
     * Bind dialog for compress file binding.
     *
     * @param rootView the root view
     * @return the dialog for compress file binding
     */
    @androidx.annotation.NonNull
    public static DialogForCompressFileBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The labeled block gives every failed lookup a single exit. Each break leaves id holding
        // the id whose lookup returned null. When all lookups succeed, the method returns from
        // inside the block, so control reaches the code after the block only after a failure.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing, only the first
            // one in the sequence is reported. For example, if both compress_7z and v6 are absent,
            // the message names compress_7z.
            id = R.id.compress_7z;
            // findViewById is generic, and assigning its result to a RelativeLayout variable adds
            // a cast. A view with this id but of another class therefore throws ClassCastException
            // here instead of reaching the null check.
            android.widget.RelativeLayout compress7z = rootView.findViewById(id);
            if (compress7z == null) {
                break missingId;
            }

            id = R.id.compress_gzip;
            android.widget.RelativeLayout compressGzip = rootView.findViewById(id);
            if (compressGzip == null) {
                break missingId;
            }

            id = R.id.compress_tar_gz;
            android.widget.RelativeLayout compressTarGz = rootView.findViewById(id);
            if (compressTarGz == null) {
                break missingId;
            }

            id = R.id.compress_zip;
            android.widget.RelativeLayout compressZip = rootView.findViewById(id);
            if (compressZip == null) {
                break missingId;
            }

            // The croun ids come in pairs, each image followed by its _back id. All six must be
            // present as ImageViews.
            id = R.id.croun1;
            android.widget.ImageView croun1 = rootView.findViewById(id);
            if (croun1 == null) {
                break missingId;
            }

            id = R.id.croun1_back;
            android.widget.ImageView croun1Back = rootView.findViewById(id);
            if (croun1Back == null) {
                break missingId;
            }

            id = R.id.croun2;
            android.widget.ImageView croun2 = rootView.findViewById(id);
            if (croun2 == null) {
                break missingId;
            }

            id = R.id.croun2_back;
            android.widget.ImageView croun2Back = rootView.findViewById(id);
            if (croun2Back == null) {
                break missingId;
            }

            id = R.id.croun3;
            android.widget.ImageView croun3 = rootView.findViewById(id);
            if (croun3 == null) {
                break missingId;
            }

            id = R.id.croun3_back;
            android.widget.ImageView croun3Back = rootView.findViewById(id);
            if (croun3Back == null) {
                break missingId;
            }

            // This id comes from unzip.shartine.mobile.R, not from the R imported above. The view
            // in the layout must carry that class's delete id value, or the lookup returns null
            // and the error names that resource.
            id = unzip.shartine.mobile.R.id.delete;
            android.widget.RelativeLayout delete = rootView.findViewById(id);
            if (delete == null) {
                break missingId;
            }

            // The g ids jump from g5 to g7. bind checks exactly the ids listed, so a g6 view is
            // neither required nor bound for this layout.
            id = R.id.g1;
            android.widget.ImageView g1 = rootView.findViewById(id);
            if (g1 == null) {
                break missingId;
            }

            id = R.id.g2;
            android.widget.ImageView g2 = rootView.findViewById(id);
            if (g2 == null) {
                break missingId;
            }

            id = R.id.g3;
            android.widget.ImageView g3 = rootView.findViewById(id);
            if (g3 == null) {
                break missingId;
            }

            id = R.id.g4;
            android.widget.ImageView g4 = rootView.findViewById(id);
            if (g4 == null) {
                break missingId;
            }

            id = R.id.g5;
            android.widget.ImageView g5 = rootView.findViewById(id);
            if (g5 == null) {
                break missingId;
            }

            id = R.id.g7;
            android.widget.ImageView g7 = rootView.findViewById(id);
            if (g7 == null) {
                break missingId;
            }

            id = R.id.g8;
            android.widget.ImageView g8 = rootView.findViewById(id);
            if (g8 == null) {
                break missingId;
            }

            id = R.id.icon_of_item;
            android.widget.ImageView iconOfItem = rootView.findViewById(id);
            if (iconOfItem == null) {
                break missingId;
            }

            // lin1 is typed as plain View, so a widget of any class with this id passes. Only its
            // presence is checked.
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

            id = R.id.open_file;
            android.widget.RelativeLayout openFile = rootView.findViewById(id);
            if (openFile == null) {
                break missingId;
            }

            // share, like delete, resolves its id through unzip.shartine.mobile.R rather than the
            // imported R.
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

            id = R.id.title;
            android.widget.TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top1;
            android.widget.RelativeLayout top1 = rootView.findViewById(id);
            if (top1 == null) {
                break missingId;
            }

            id = R.id.tp1;
            android.widget.RelativeLayout tp1 = rootView.findViewById(id);
            if (tp1 == null) {
                break missingId;
            }

            // v1 to v6 are plain View lookups with no v5 among them, so only their presence
            // matters and no v5 view is needed.
            id = R.id.v1;
            android.view.View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            id = R.id.v2;
            android.view.View v2 = rootView.findViewById(id);
            if (v2 == null) {
                break missingId;
            }

            id = R.id.v3;
            android.view.View v3 = rootView.findViewById(id);
            if (v3 == null) {
                break missingId;
            }

            id = R.id.v4;
            android.view.View v4 = rootView.findViewById(id);
            if (v4 == null) {
                break missingId;
            }

            // v6 is the last required view. Getting past this check means all 32 lookups
            // succeeded.
            id = R.id.v6;
            android.view.View v6 = rootView.findViewById(id);
            if (v6 == null) {
                break missingId;
            }

            // The cast runs only after every child has been found. If rootView is not a
            // LinearLayout, this throws ClassCastException instead of the missing-view error. The
            // arguments follow the constructor's parameter order, so the two must change together
            // when a view is added or removed.
            return new DialogForCompressFileBinding((android.widget.LinearLayout) rootView,
                    compress7z, compressGzip, compressTarGz, compressZip, croun1, croun1Back,
                    croun2, croun2Back, croun3, croun3Back, delete, g1, g2, g3, g4, g5, g7, g8,
                    iconOfItem, lin1, nameOfSelectedItem, openFile, share, sizeOfFile, title, top1,
                    tp1, v1, v2, v3, v4, v6);
        }
        // getResourceName turns the failed id into its full resource name for the message; for
        // example, a missing v6 gives a name ending in id/v6. If the id is not known to these
        // Resources, this throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so neither bind nor inflate declares it. A layout missing a
        // view fails at the first bind or inflate call rather than at compile time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
