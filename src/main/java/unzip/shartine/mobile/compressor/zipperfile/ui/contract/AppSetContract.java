/*
 * Declares the settings view and presenter pair: the presenter's logout and deleteUser requests
 * each end by calling the matching view callback.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract;

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter;
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView;

public interface AppSetContract {

    interface AppSetView extends BaseView {
        void logoutView();
        void deleteUserView();

    }

    interface AppSetPresenter extends BasePresenter<AppSetView> {
        void logout();
        void deleteUser();
    }
}
