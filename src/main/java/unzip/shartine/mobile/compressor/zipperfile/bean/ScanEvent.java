/*
 * Pairs an int type with a String various, both set by the constructor; the field default of 0 is
 * always overwritten.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class ScanEvent {
    private int type = 0;
    private String various;

    public ScanEvent(int type, String various) {
        this.type = type;
        this.various = various;
    }

    public int getType() {
        return type;
    }

    public String getVarious() {
        return various;
    }
}
