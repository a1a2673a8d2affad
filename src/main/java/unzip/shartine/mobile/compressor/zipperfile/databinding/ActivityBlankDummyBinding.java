/*
 * Wraps the activity_blank_dummy layout and exposes only its root, since it binds no child views.
 * bind does no lookups, so it fails only on a null root or on a root that is not a RelativeLayout.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityBlankDummyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ActivityBlankDummyBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlankDummyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlankDummyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent with a null parent fails
        // on addView.
        View root = inflater.inflate(R.layout.activity_blank_dummy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBlankDummyBinding bind(@NonNull View rootView) {
        // Throws NullPointerException with the message rootView before the cast is reached.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the root is not a RelativeLayout.
        return new ActivityBlankDummyBinding((RelativeLayout) rootView);
    }
}
