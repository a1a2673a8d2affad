/*
 * A checked exception that carries a message plus either a numeric code or a string error code,
 * depending on which constructor built it; both fields are public and can also be changed
 * afterwards.
 */
package unzip.shartine.mobile.compressor.zipperfile.http.vo;

public class ServerException extends Exception {
    /**
     * Stays 0 unless the int constructor or setCode sets it; errorCode likewise stays null unless
     * the String constructor or setErrorCode sets it.
     */
    public int code;
    public String errorCode;

    public ServerException(String detailMessage) {
        super(detailMessage);
    }

    public ServerException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public ServerException(String detailMessage, String errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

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


}
