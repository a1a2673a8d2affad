/*
 * Wraps the design_layout_snackbar_include layout, a SnackbarContentLayout that holds an action
 * Button and a message TextView. inflate builds the tree and passes it to bind, which finds both
 * children by id. If either is absent, bind throws a NullPointerException naming the first missing
 * one. The binding is built only after both are found, so its fields are never null.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.snackbar.SnackbarContentLayout;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DesignLayoutSnackbarIncludeBinding implements ViewBinding {
  @NonNull
  private final SnackbarContentLayout rootView;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final TextView snackbarText;

  private DesignLayoutSnackbarIncludeBinding(@NonNull SnackbarContentLayout rootView,
      @NonNull Button snackbarAction, @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.snackbarAction = snackbarAction;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public SnackbarContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignLayoutSnackbarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignLayoutSnackbarIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only shapes its layout params. addView below
    // attaches it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.design_layout_snackbar_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignLayoutSnackbarIncludeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order matters for the error: if both children are missing, the message names
      // snackbar_action because it is checked first.
      id = R.id.snackbar_action;
      Button snackbarAction = rootView.findViewById(id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = rootView.findViewById(id);
      if (snackbarText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of the wrong type still fails,
      // but with ClassCastException rather than the missing-view message.
      return new DesignLayoutSnackbarIncludeBinding((SnackbarContentLayout) rootView,
          snackbarAction, snackbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
