/*
 * Shows a loading dialog with no title bar that the user cannot dismiss with the back button or an
 * outside touch.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import unzip.shartine.mobile.compressor.zipperfile.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context activity) {
        super(activity, R.style.Theme_AppCompat_DayNight_Dialog);
        //隐藏Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The content is set after the title feature is requested, as Android requires features
        // before content.
        setContentView(R.layout.layout_loading_dialog);
    }
}
