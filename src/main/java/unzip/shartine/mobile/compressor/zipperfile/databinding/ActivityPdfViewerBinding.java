/*
 * Binds the activity_pdf_viewer layout to typed fields, including a PDFView from the barteksc
 * pdfviewer library and a nested binding for the view with ID view_fab. Both inflate overloads
 * inflate the layout and call bind. bind resolves the children by ID in a fixed order and throws
 * with the name of the first one absent. The root, cast to ConstraintLayout, is also stored as
 * layoutPdf.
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

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout layoutPdf;

  @NonNull
  public final LinearLayout llShuiyinRoot;

  @NonNull
  public final ImageView pdfShare;

  @NonNull
  public final PDFView pdfView;

  /**
   * Holds a ViewFabBinding built over the view with ID view_fab, rather than the raw view.
   */
  @NonNull
  public final ViewFabBinding viewFab;

  private ActivityPdfViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout layoutPdf, @NonNull LinearLayout llShuiyinRoot,
      @NonNull ImageView pdfShare, @NonNull PDFView pdfView, @NonNull ViewFabBinding viewFab) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutPdf = layoutPdf;
    this.llShuiyinRoot = llShuiyinRoot;
    this.pdfShare = pdfShare;
    this.pdfView = pdfView;
    this.viewFab = viewFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = unzip.shartine.mobile.R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // The root itself becomes layoutPdf, taken without any lookup. The cast runs after btnBack
      // is found, so a root of another type throws a ClassCastException here.
      ConstraintLayout layoutPdf = (ConstraintLayout) rootView;

      // This ID and the btnBack and pdfView IDs come from the unzip.shartine.mobile R class;
      // pdf_share and view_fab come from the imported one.
      id = unzip.shartine.mobile.R.id.ll_shuiyin_root;
      LinearLayout llShuiyinRoot = (LinearLayout) rootView.findViewById(id);
      if (llShuiyinRoot == null) {
        break missingId;
      }

      id = R.id.pdf_share;
      ImageView pdfShare = (ImageView) rootView.findViewById(id);
      if (pdfShare == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.pdfView;
      PDFView pdfView = (PDFView) rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // Fetched as a plain View and checked for null here. Its children are handled by
      // ViewFabBinding.bind in the next step, not by this method.
      id = R.id.view_fab;
      View viewFab = rootView.findViewById(id);
      if (viewFab == null) {
        break missingId;
      }
      ViewFabBinding binding_viewFab = ViewFabBinding.bind(viewFab);

      return new ActivityPdfViewerBinding((ConstraintLayout) rootView, btnBack, layoutPdf,
          llShuiyinRoot, pdfShare, pdfView, binding_viewFab);
    }
    // Example: if pdfView is missing, id holds unzip.shartine.mobile.R.id.pdfView and the message
    // names that resource. The view_fab check after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
