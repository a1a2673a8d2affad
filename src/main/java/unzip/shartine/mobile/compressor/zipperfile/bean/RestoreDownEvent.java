package unzip.shartine.mobile.compressor.zipperfile.bean;

/** Posted by a host screen to its list pages: the page type and the operation to run. */
public class RestoreDownEvent {
    private final String type;
    private final int operate;

    public RestoreDownEvent(String type, int operate) {
        this.type = type;
        this.operate = operate;
    }

    public String getType() { return type; }
    public int getOperate() { return operate; }
}
