/*
 * Wraps the inflated password_diag layout with typed references to its two buttons, its password
 * field and its error text. The inflate overloads create the view tree and delegate to bind. bind
 * looks up each child under the root and throws as soon as one is absent, so a returned binding
 * always holds four non-null views. getRoot returns the RelativeLayout that the cast in bind
 * requires the layout root to be.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class PasswordDiagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button butAnnulePass;

  @NonNull
  public final Button butPasswordOk;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final TextView textViewErrorFolderName;

  private PasswordDiagBinding(@NonNull RelativeLayout rootView, @NonNull Button butAnnulePass,
      @NonNull Button butPasswordOk, @NonNull EditText editTextPassword,
      @NonNull TextView textViewErrorFolderName) {
    this.rootView = rootView;
    this.butAnnulePass = butAnnulePass;
    this.butPasswordOk = butPasswordOk;
    this.editTextPassword = editTextPassword;
    this.textViewErrorFolderName = textViewErrorFolderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordDiagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDiagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching. Passing attachToParent as true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.password_diag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDiagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported,
      // starting with butAnnulePass.
      id = R.id.butAnnulePass;
      Button butAnnulePass = rootView.findViewById(id);
      if (butAnnulePass == null) {
        break missingId;
      }

      id = R.id.butPasswordOk;
      Button butPasswordOk = rootView.findViewById(id);
      if (butPasswordOk == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.textViewErrorFolderName;
      TextView textViewErrorFolderName = rootView.findViewById(id);
      if (textViewErrorFolderName == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new PasswordDiagBinding((RelativeLayout) rootView, butAnnulePass, butPasswordOk,
          editTextPassword, textViewErrorFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
