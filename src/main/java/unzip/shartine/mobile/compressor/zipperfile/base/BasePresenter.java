/*
 * BaseFragment attaches its view through setView and calls onDestroy when it tears down.
 */
package unzip.shartine.mobile.compressor.zipperfile.base;

public interface BasePresenter<V extends BaseView> {
    void setView(V view);

    void onDestroy();
}
