/*
 * Binds the activity_screen_viewer layout to typed fields: a ConstraintLayout holding a back
 * button, a linear layout, a PDFView and an included fab view. Inflation goes through bind, which
 * looks up each child in turn. It stops at the first missing ID with a NullPointerException that
 * names it. The included view is wrapped by ViewFabBinding.bind, and its children are reached
 * through that nested binding.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityScreenViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout layoutPdf;

  @NonNull
  public final LinearLayout llShuiyinRoot11;

  @NonNull
  public final PDFView pdfView;

  /**
   * A nested binding for the included view. Its children are reached through this object, not as
   * fields of this class.
   */
  @NonNull
  public final ViewFabBinding viewFab;

  private ActivityScreenViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout layoutPdf,
      @NonNull LinearLayout llShuiyinRoot11, @NonNull PDFView pdfView,
      @NonNull ViewFabBinding viewFab) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutPdf = layoutPdf;
    this.llShuiyinRoot11 = llShuiyinRoot11;
    this.pdfView = pdfView;
    this.viewFab = viewFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. addView attaches the view when
    // attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_screen_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenViewerBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the ID of the view that was not found.
    int id;
    missingId: {
      id = unzip.shartine.mobile.R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // The root view itself is the PDF layout.
      ConstraintLayout layoutPdf = (ConstraintLayout) rootView;

      id = unzip.shartine.mobile.R.id.ll_shuiyin_root11;
      LinearLayout llShuiyinRoot11 = (LinearLayout) rootView.findViewById(id);
      if (llShuiyinRoot11 == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.pdfView;
      PDFView pdfView = (PDFView) rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.view_fab;
      // Kept as a plain View because only its presence is checked here. Its children are handled
      // by the nested binding.
      View viewFab = rootView.findViewById(id);
      if (viewFab == null) {
        break missingId;
      }
      // Any exception thrown inside ViewFabBinding.bind is not caught here. It leaves this method
      // directly, without going through the missingId report below.
      ViewFabBinding binding_viewFab = ViewFabBinding.bind(viewFab);

      return new ActivityScreenViewerBinding((ConstraintLayout) rootView, btnBack, layoutPdf,
          llShuiyinRoot11, pdfView, binding_viewFab);
    }
    // id still holds the ID of the failed lookup. For example, a layout without pdfView produces a
    // message naming pdfView, and view_fab is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
