/*
 * Pairs the login view with its presenter: both account login and third-party login report their
 * outcome through loginSuccess or loginFailed.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract;

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter;
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.ThirdLoginRequestVo;

public interface LoginContract {

    interface LoginView extends BaseView {
        void loginSuccess();
        void loginFailed();
    }

    interface LoginPresenter extends BasePresenter<LoginView> {
        void login(String account, String password);
        void thirdLogin(ThirdLoginRequestVo thirdLoginRequestVo);
    }
}
