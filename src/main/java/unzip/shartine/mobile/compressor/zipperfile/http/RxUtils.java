package unzip.shartine.mobile.compressor.zipperfile.http;

import common.ApiResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.ServerException;

/** Thread switches for the facade's requests and the unwrapping of the server's answer. */
public class RxUtils {

    /** Work on the io pool, results on the main thread. */
    public static <T> ObservableTransformer<T, T> getTtObservableTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Work on a new thread, results on the main thread. */
    public static <T> ObservableTransformer<T, T> getNewThreadTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A successful answer gives its data; any other ends in a ServerException with the server's code. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> getBaseResponseTObservableTransformer() {
        return upstream -> upstream.flatMap(response -> {
            if (response.isSuccess() && response.getData() != null) {
                return Observable.just(response.getData());
            }
            String msg = response.getMsg() == null ? "" : response.getMsg();
            // BaseObserver switches on the error code, so an answer without one carries its numeric code.
            ServerException e = new ServerException(msg,
                    response.getErrorCode() != null ? response.getErrorCode() : String.valueOf(response.getCode()));
            e.setCode(response.getCode());
            return Observable.error(e);
        });
    }
}
