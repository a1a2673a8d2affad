package unzip.shartine.mobile.compressor.zipperfile.bean;

/**
 * Signals that a document scan finished, carrying its int type and the scanner that posted it.
 */
public class ScanDocOverEvent {
    private final int type;
    private final Object source;

    public ScanDocOverEvent(int type, Object source) {
        this.type = type;
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public Object getSource() {
        return source;
    }
}
