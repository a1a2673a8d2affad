/*
 * Holds nothing; posting an instance is all it conveys.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class PayEvent {
    // 空事件
    public PayEvent() {}

}
