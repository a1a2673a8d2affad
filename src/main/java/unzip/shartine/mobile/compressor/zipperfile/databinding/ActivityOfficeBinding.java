/*
 * Binds the activity_office layout, whose root is a ConstraintLayout, to six typed views. The
 * inflate overloads inflate the layout and pass its root to bind, which finds each child by ID in
 * order and throws on the first one missing. One field, layoutPdf, is not looked up at all: it is
 * the root itself, so it and getRoot return the same object.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityOfficeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout appFrame;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView docShare;

  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final ConstraintLayout layoutPdf;

  @NonNull
  public final LinearLayout llShuiyinRoot1;

  private ActivityOfficeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout appFrame,
      @NonNull ImageView btnBack, @NonNull ImageView docShare, @NonNull RelativeLayout frameLayout,
      @NonNull ConstraintLayout layoutPdf, @NonNull LinearLayout llShuiyinRoot1) {
    this.rootView = rootView;
    this.appFrame = appFrame;
    this.btnBack = btnBack;
    this.docShare = docShare;
    this.frameLayout = frameLayout;
    this.layoutPdf = layoutPdf;
    this.llShuiyinRoot1 = llShuiyinRoot1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. The next step adds it to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_office, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfficeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appFrame;
      FrameLayout appFrame = (FrameLayout) rootView.findViewById(id);
      if (appFrame == null) {
        break missingId;
      }

      // The btnBack ID comes from the unzip.shartine.mobile R class, while the other IDs here come
      // from the imported one.
      id = unzip.shartine.mobile.R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.doc_share;
      ImageView docShare = (ImageView) rootView.findViewById(id);
      if (docShare == null) {
        break missingId;
      }

      // The view with this ID must be a RelativeLayout, or this cast throws a ClassCastException.
      id = R.id.frameLayout;
      RelativeLayout frameLayout = (RelativeLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root, cast to ConstraintLayout, becomes
      // layoutPdf. A root of another type fails at this point, before ll_shuiyin_root1 is looked
      // up.
      ConstraintLayout layoutPdf = (ConstraintLayout) rootView;

      id = R.id.ll_shuiyin_root1;
      LinearLayout llShuiyinRoot1 = (LinearLayout) rootView.findViewById(id);
      if (llShuiyinRoot1 == null) {
        break missingId;
      }

      return new ActivityOfficeBinding((ConstraintLayout) rootView, appFrame, btnBack, docShare,
          frameLayout, layoutPdf, llShuiyinRoot1);
    }
    // Reached only through a break, with id naming the first of appFrame, btnBack, doc_share,
    // frameLayout or ll_shuiyin_root1 that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
