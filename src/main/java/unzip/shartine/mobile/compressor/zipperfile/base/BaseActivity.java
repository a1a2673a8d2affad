/*
 * Fixes the start order of an MVP screen. The layout is set, setPresenter fills presenter, the
 * presenter receives this activity as its view, and then init and setData run in that order. On
 * destroy the presenter is told before any loading dialog is dismissed. Subclasses also get a
 * short toast, a logout that clears stored login state, a loading dialog built once and reused,
 * and startActivity with an optional Bundle.
 */
package unzip.shartine.mobile.compressor.zipperfile.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;

/**
 * Base activity of the MVP screens, the activity form of BaseFragment: the subclass names its
 * layout and presenter, then init runs and setData loads the content.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Stays null if setPresenter doesn't assign it. onCreate and onDestroy both check for null
     * before using it.
     */
    public T presenter;
    public QMUITipDialog mQMUITipDialog;

    public abstract int getView();

    public abstract void init();

    public abstract void setData();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        // The content view is set before init, so views can be found there. The presenter is
        // attached before init and setData, so both can already call it.
        setPresenter();
        if (presenter != null) presenter.setView(this);
        init();
        setData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        if (mQMUITipDialog != null) mQMUITipDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toLoginPage() {
        // Logs out by resetting the stored login flag and the token. No activity is started here.
        MMKVCache.Companion.get().setLogin(false);
        MMKVCache.Companion.get().setToken("");
    }

    /**
     * This and the other empty dialog methods do nothing unless a subclass overrides them.
     */
    @Override
    public void showStartQMUITipDialog() {
    }

    @Override
    public void dismissStartQMUITipDialog() {
    }

    @Override
    public void showNotCancelQMUITipDialog() {
        // Skipped while the activity is finishing. The dialog is built on the first call with a
        // loading icon and create(false), then shown again on later calls.
        if (isFinishing()) return;
        if (mQMUITipDialog == null) {
            mQMUITipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create(false);
        }
        mQMUITipDialog.show();
    }

    @Override
    public void dismissNotCancelQMUITipDialog() {
        if (mQMUITipDialog != null) mQMUITipDialog.dismiss();
    }

    @Override
    public void showWheelProgressDialog(int progress, String text) {
    }

    @Override
    public void dismissWheelProgressDialog() {
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
