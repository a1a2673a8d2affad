/*
 * Holds references to the views in the main launcher layout, rooted at a DrawerLayout containing a
 * NavigationView, a ScrollView, a top RelativeLayout and many LinearLayout tiles. As in the other
 * bindings, both inflate overloads lead to bind, which resolves each child by ID in field order.
 * It returns an instance only if every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first ID not found. All fields are final and public, so callers wire listeners and
 * drawer actions straight onto them after binding.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class MainLancherActivityBinding implements ViewBinding {
  /**
   * The same DrawerLayout that is exposed as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout audsz;

  @NonNull
  public final LinearLayout compressed;

  @NonNull
  public final RelativeLayout contentBtn;

  @NonNull
  public final ImageView draw;

  /**
   * Filled by casting the root, so it is always the object getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout extracted;

  @NonNull
  public final LinearLayout images;

  /**
   * Found among the root's descendants by ID like the other children; a missing navigation view
   * stops binding just as a missing tile does.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout pdf;

  @NonNull
  public final LinearLayout program;

  @NonNull
  public final ScrollView scrollll;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final LinearLayout textzz;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final LinearLayout tp1;

  @NonNull
  public final LinearLayout tp2;

  @NonNull
  public final LinearLayout tp3;

  @NonNull
  public final LinearLayout tp4;

  @NonNull
  public final LinearLayout tp5;

  @NonNull
  public final LinearLayout videosz;

  private MainLancherActivityBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout audsz,
      @NonNull LinearLayout compressed, @NonNull RelativeLayout contentBtn,
      @NonNull ImageView draw, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout extracted, @NonNull LinearLayout images,
      @NonNull NavigationView navView, @NonNull LinearLayout pdf, @NonNull LinearLayout program,
      @NonNull ScrollView scrollll, @NonNull LinearLayout share, @NonNull LinearLayout textzz,
      @NonNull RelativeLayout top, @NonNull LinearLayout tp1, @NonNull LinearLayout tp2,
      @NonNull LinearLayout tp3, @NonNull LinearLayout tp4, @NonNull LinearLayout tp5,
      @NonNull LinearLayout videosz) {
    this.rootView = rootView;
    this.audsz = audsz;
    this.compressed = compressed;
    this.contentBtn = contentBtn;
    this.draw = draw;
    this.drawerLayout = drawerLayout;
    this.extracted = extracted;
    this.images = images;
    this.navView = navView;
    this.pdf = pdf;
    this.program = program;
    this.scrollll = scrollll;
    this.share = share;
    this.textzz = textzz;
    this.top = top;
    this.tp1 = tp1;
    this.tp2 = tp2;
    this.tp3 = tp3;
    this.tp4 = tp4;
    this.tp5 = tp5;
    this.videosz = videosz;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLancherActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLancherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; the parent only supplies layout
    // params, and addView below needs it to be non-null.
    View root = inflater.inflate(R.layout.main_lancher_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLancherActivityBinding bind(@NonNull View rootView) {
    // Keeps the most recent ID tried, which is the one reported if the block is left early.
    int id;
    // Lookups follow field order, so when several views are missing only the earliest one, audsz
    // before all others, appears in the message.
    missingId: {
      id = R.id.audsz;
      LinearLayout audsz = rootView.findViewById(id);
      if (audsz == null) {
        break missingId;
      }

      id = R.id.compressed;
      LinearLayout compressed = rootView.findViewById(id);
      if (compressed == null) {
        break missingId;
      }

      id = R.id.content_btn;
      RelativeLayout contentBtn = rootView.findViewById(id);
      if (contentBtn == null) {
        break missingId;
      }

      id = R.id.draw;
      ImageView draw = rootView.findViewById(id);
      if (draw == null) {
        break missingId;
      }

      // The root is cast, not looked up; a non-DrawerLayout root throws ClassCastException here,
      // after audsz, compressed, contentBtn and draw have already been checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.extracted;
      LinearLayout extracted = rootView.findViewById(id);
      if (extracted == null) {
        break missingId;
      }

      id = R.id.images;
      LinearLayout images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.nav_view;
      // findViewById searches the whole tree under the DrawerLayout, so nesting depth does not
      // matter, only that the ID exists somewhere below the root.
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.pdf;
      LinearLayout pdf = rootView.findViewById(id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.program;
      LinearLayout program = rootView.findViewById(id);
      if (program == null) {
        break missingId;
      }

      id = R.id.scrollll;
      ScrollView scrollll = rootView.findViewById(id);
      if (scrollll == null) {
        break missingId;
      }

      // This one ID is taken from the unzip.shartine.mobile R class; every other ID in this method
      // comes from the imported R.
      id = unzip.shartine.mobile.R.id.share;
      LinearLayout share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.textzz;
      LinearLayout textzz = rootView.findViewById(id);
      if (textzz == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // The five tp views are checked one by one, each with its own break, so a layout that lacks
      // tp3 reports tp3 even if tp4 and tp5 exist.
      id = R.id.tp1;
      LinearLayout tp1 = rootView.findViewById(id);
      if (tp1 == null) {
        break missingId;
      }

      id = R.id.tp2;
      LinearLayout tp2 = rootView.findViewById(id);
      if (tp2 == null) {
        break missingId;
      }

      id = R.id.tp3;
      LinearLayout tp3 = rootView.findViewById(id);
      if (tp3 == null) {
        break missingId;
      }

      id = R.id.tp4;
      LinearLayout tp4 = rootView.findViewById(id);
      if (tp4 == null) {
        break missingId;
      }

      id = R.id.tp5;
      LinearLayout tp5 = rootView.findViewById(id);
      if (tp5 == null) {
        break missingId;
      }

      id = R.id.videosz;
      LinearLayout videosz = rootView.findViewById(id);
      if (videosz == null) {
        break missingId;
      }

      // Reached only after all nineteen child lookups returned views; the root is passed twice, as
      // rootView and as drawerLayout.
      return new MainLancherActivityBinding((DrawerLayout) rootView, audsz, compressed, contentBtn,
          draw, drawerLayout, extracted, images, navView, pdf, program, scrollll, share, textzz,
          top, tp1, tp2, tp3, tp4, tp5, videosz);
    }
    // The numeric ID is turned into its resource name so the thrown message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
