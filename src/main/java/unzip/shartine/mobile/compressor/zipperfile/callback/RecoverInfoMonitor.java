/*
 * Callback with one method that reports whether an operation succeeded or failed.
 */
package unzip.shartine.mobile.compressor.zipperfile.callback;

public interface RecoverInfoMonitor {
    void onResult(boolean success);
}
