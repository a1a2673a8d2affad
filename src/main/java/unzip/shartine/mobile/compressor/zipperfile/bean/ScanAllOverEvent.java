/*
 * Immutable message holding one int type fixed at construction.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class ScanAllOverEvent {

    private final int type;

    public ScanAllOverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
