/*
 * A checked exception that carries a message plus an optional numeric code or string error code,
 * both public and settable after construction.
 */
package unzip.shartine.mobile.compressor.zipperfile.http.vo;

public class MyUnZipException1 extends Exception {

    public int code;

    public String errorCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Each constructor sets at most one of the two codes, so the other stays at its default of 0
     * or null.
     */
    public MyUnZipException1(String detailMessage) {
        super(detailMessage);
    }

    public MyUnZipException1(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public MyUnZipException1(String detailMessage, String errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }
}
