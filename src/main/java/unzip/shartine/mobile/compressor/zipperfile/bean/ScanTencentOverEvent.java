/*
 * Immutable holder of one int type, read back through getType.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class ScanTencentOverEvent {
    private final int type;

    public ScanTencentOverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
