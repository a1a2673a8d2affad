package unzip.shartine.mobile.compressor.zipperfile.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Status and navigation bar colours of the old screens. */
public class StatusBarUtil {

    /** Colours the status and navigation bars with the given colour resources, dark icons on them. */
    public static void setActivityWindow(Activity activity, Window window, int statusColorRes, int navigationColorRes) {
        window.setStatusBarColor(ContextCompat.getColor(activity, statusColorRes));
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationColorRes));
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    /** A see-through status bar over the screen, dark icons. */
    public static void setActivityWindowStatus(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    public static void setNavigationBarWhite(Activity activity, Window window) {
        window.setNavigationBarColor(android.graphics.Color.WHITE);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
    }

    /** Status bar in the given colour; mode 1 gives dark icons, any other light ones. */
    public static void setSystemUiVisibility(Window window, int color, int mode) {
        window.setStatusBarColor(color);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(mode == 1);
    }
}
