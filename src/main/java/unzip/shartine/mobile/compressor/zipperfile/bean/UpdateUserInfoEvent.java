/*
 * Has no fields; creating an instance is its whole content.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class UpdateUserInfoEvent {
    // 空事件
    public UpdateUserInfoEvent() {}
}
