package unzip.shartine.mobile.compressor.zipperfile.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the presenter's subscriptions; onDestroy ends them and drops the view.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void setView(V view) {
        mView = view;
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        mView = null;
    }
}
