/*
 * Immutable message carrying one int type given at construction.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class ScanImageOverEvent {


    private final int type;

    public ScanImageOverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
