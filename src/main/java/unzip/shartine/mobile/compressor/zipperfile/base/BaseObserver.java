/*
 * Shared RxJava observer that turns request errors into toasts on a BaseView. A ServerException is
 * mapped by its string error code to a fixed message, and some codes also call toLoginPage. Any
 * other error shows the custom message given at construction, or else a network or generic
 * message. Subclasses supply onNext, and onComplete does nothing.
 */
package unzip.shartine.mobile.compressor.zipperfile.base;

import android.text.TextUtils;

import io.reactivex.observers.ResourceObserver;

import retrofit2.HttpException;

import unzip.shartine.mobile.compressor.zipperfile.http.vo.ServerException;

public abstract class BaseObserver<T> extends ResourceObserver<T> {
    public BaseView mAbstractView;
    /**
     * Optional message that takes the place of the built-in ones for errors that are not a
     * ServerException. Null or empty means the defaults are used.
     */
    public String str;
    public boolean flag = true;

    public BaseObserver(BaseView abstractView) {
        mAbstractView = abstractView;
    }

    public BaseObserver(BaseView abstractView, String error) {
        this.mAbstractView = abstractView;
        this.str = error;
    }

    public BaseObserver(BaseView abstractView, boolean flag) {
        this.mAbstractView = abstractView;
        this.flag = flag;
    }

    public BaseObserver(BaseView abstractView, String error, boolean flag) {
        this.mAbstractView = abstractView;
        this.str = error;
        this.flag = flag;
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // A numeric code of -10000 goes down the logout path first, and then the error-code
            // switch below still chooses a toast.
            if (serverException.getCode() == -10000) {
                mAbstractView.toLoginPage();
            }
            if (mAbstractView != null) {
                // Codes not listed fall to a generic request-failed toast. The token-expired and
                // user-missing codes also clear the login through toLoginPage.
                switch (serverException.getErrorCode()) {
                    case "50000001":
                        mAbstractView.showToast("vip策略不存在");
                        break;
                    case "7000002":
                        mAbstractView.showToast("token过期");
                        mAbstractView.toLoginPage();
                        break;
                    case "9000001":
                        mAbstractView.showToast("该账号已经注销");
                        break;
                    case "60000001":
                        mAbstractView.showToast("用户不存在");
                        mAbstractView.toLoginPage();
                        break;
                    case "999277":
                        mAbstractView.showToast("验签失败");
                        break;
                    case "999283":
                        mAbstractView.showToast("支付宝异步通知处理异常");
                        break;
                    default:
                        mAbstractView.showToast("请求出错");
                        break;
                }
            }

        } else {
            if (mAbstractView != null) {
                if (this.str != null && !TextUtils.isEmpty(this.str)) {
                    mAbstractView.showToast(str);
                }else if (e instanceof ServerException) {
                    mAbstractView.showToast(e.getMessage());
                } else if (e instanceof HttpException) {
                    mAbstractView.showToast("网路异常");
                } else {
                    mAbstractView.showToast("未知错误");
                }

            }
        }
    }

    @Override
    public void onComplete() {
    }
}
