/*
 * Has no fields; receiving an instance is the entire signal.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class LogoutEvent {
    // 空事件
    public LogoutEvent() {}
}
