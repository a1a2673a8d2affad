/*
 * Implements MainContract's presenter with an empty getUserInfo, so calling it changes nothing.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.MainContract;

public class MainPresenter extends BasePresenterImpl<MainContract.MainView> implements MainContract.MainPresenter {
    private static final String TAG = "MainPresenter";

    @Override
    public void getUserInfo() {
    }
}
