package unzip.shartine.mobile.compressor.zipperfile.base;

/**
 * What a presenter and BaseObserver may ask of a screen: messages, loading dialogs and the way back
 * to login.
 */
public interface BaseView {
    void setPresenter();

    void showToast(String msg);

    void toLoginPage();

    void showStartQMUITipDialog();

    void dismissStartQMUITipDialog();

    void showNotCancelQMUITipDialog();

    void dismissNotCancelQMUITipDialog();

    void showWheelProgressDialog(int progress, String text);

    void dismissWheelProgressDialog();
}
