package unzip.shartine.mobile.compressor.zipperfile.bean;

/** Posted by a list page to its host: clear the selection state, or the number of selected items. */
public class RestoreUpEvent {
    private final boolean isClearStatus;
    private final int number;

    public RestoreUpEvent(boolean isClearStatus, int number) {
        this.isClearStatus = isClearStatus;
        this.number = number;
    }

    public boolean isClearStatus() { return isClearStatus; }
    public int getNumber() { return number; }
}
