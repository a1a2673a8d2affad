/*
 * Carries no data; the class itself is the whole message.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class LoginEvent {
    // 空事件
    public LoginEvent() {}
}
