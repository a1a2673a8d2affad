/*
 * Carries a single final int type supplied to the constructor.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class ScanNotifyEvent {


    private final int type;

    public ScanNotifyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
