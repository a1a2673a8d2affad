package unzip.shartine.mobile.compressor.zipperfile.bean;

/**
 * Signals that a document scan finished, carrying its int type.
 */
public class ScanDocOverEvent {
    private final int type;

    public ScanDocOverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
