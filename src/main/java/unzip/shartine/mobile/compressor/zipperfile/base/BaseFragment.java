/*
 * Base for fragments that work with a BasePresenter. onViewCreated calls setPresenter, then init,
 * then passes this fragment to the presenter as its view and builds the loading dialog. The
 * presenter is told to clean up in onDestroyView, and the reference is dropped in onDetach. The
 * class also gives a click-throttle check and shortcuts for starting activities.
 */
package unzip.shartine.mobile.compressor.zipperfile.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Shortest gap, in milliseconds, between two clicks that overtakeClickInterval accepts.
     */
    public static final int TIME = 300;
    public QMUITipDialog mQMUITipDialog;

    public T presenter;
    public long timestamp = 0;

    @Override
    public void toLoginPage() {
        // Only clears the stored login flag and token; no screen is opened here.
        MMKVCache.Companion.get().setLogin(false);
        MMKVCache.Companion.get().setToken("");
    }

    public abstract int getViewId();
    public abstract void init();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setPresenter has to assign presenter before init runs. init runs before setView and
        // before the dialog exists, so it cannot show the dialog.
        setPresenter();
        init();
        if (presenter != null) presenter.setView(this);
        initDialog();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null)  presenter = null;
    }

    private void initDialog() {
        // Loading tip built with create(false) so the user cannot cancel it. It is shown and
        // hidden only by the NotCancel methods, whose null check makes them do nothing before it
        // is built.
        mQMUITipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create(false);
    }

    @Override
    public void showStartQMUITipDialog() {

    }


    @Override
    public void showWheelProgressDialog(int progress, String text) {

    }

    @Override
    public void dismissWheelProgressDialog() {

    }

    @Override
    public void showNotCancelQMUITipDialog() {
        if (isAdded()) {
            if (mQMUITipDialog != null) {
                mQMUITipDialog.show();
            }
        }
    }

    @Override
    public void dismissNotCancelQMUITipDialog() {
        if (isAdded()) {
            if (mQMUITipDialog != null) mQMUITipDialog.dismiss();
        }
    }

    @Override
    public void dismissStartQMUITipDialog() {
    }

    /**
     * 防止按钮快速重复点击，时间间隔
     */
    public boolean overtakeClickInterval() {
        long time = System.currentTimeMillis();
        // Example: with the last accepted click at 1000, a call at 1200 gives 200 < 300, so it
        // returns false and keeps 1000. A call at 1350 returns true and stores 1350. Rejected
        // calls never move the timestamp.
        if (System.currentTimeMillis() - timestamp < TIME) {
            return false;
        }
        timestamp = time;
        return true;
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // A null bundle just starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
