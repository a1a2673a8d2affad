/*
 * Empty object whose only meaning comes from its class type.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class MyEvent {
    // 空事件
    public MyEvent() {}
}
