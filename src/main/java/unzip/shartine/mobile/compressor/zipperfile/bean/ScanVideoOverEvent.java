/*
 * Carries one final int type set by the constructor.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class ScanVideoOverEvent {
    private final int type;

    public ScanVideoOverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
