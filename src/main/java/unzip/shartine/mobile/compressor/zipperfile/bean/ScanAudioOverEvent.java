/*
 * Holds a String type that is set once in the constructor and has no setter to change it.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class ScanAudioOverEvent {

    private String type;

    public ScanAudioOverEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
