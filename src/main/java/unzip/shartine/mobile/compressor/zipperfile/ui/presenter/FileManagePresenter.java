/*
 * Requests external storage read and write permissions and reports the outcome to the view's
 * setStoragePermission, together with the caller's position. Both outcomes record through
 * setRequestOne(true) that the request has been made. A permanent denial also shows a toast
 * pointing the user to the app settings, and the view is told later.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.FileManageContract;

public class FileManagePresenter extends BasePresenterImpl<FileManageContract.FileManageView> implements FileManageContract.FileManagePresenter {

    @Override
    public void requestStoragePermission(final int position, FragmentActivity activity) {
        // position is not used here; it is passed to the view unchanged in every outcome.
        XXPermissions.with(activity).permission("android.permission.READ_EXTERNAL_STORAGE").permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            // The view is told true even when all is false; the all flag is only logged.
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Log.w("devuser", "all ->" + all);
                FileManagePresenter.this.mView.setStoragePermission(true, position);
                MMKVCache.Companion.get().setRequestOne(true);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                MMKVCache.Companion.get().setRequestOne(true);
                Log.w("devuser", "never ->" + never);
                // When never is true, the toast is shown and the false result is posted 200 ms
                // later on a Handler for the current thread. Otherwise the false result is
                // reported at once.
                if (never) {
                    Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), "您禁止了手机存储权限，为了不影响您正常使用，请前往APP设置页面开启存储权限。", 0).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FileManagePresenter.this.mView.setStoragePermission(false, position);
                        }
                    }, 200L);
                    return;
                }
                FileManagePresenter.this.mView.setStoragePermission(false, position);
            }
        });
    }
}
