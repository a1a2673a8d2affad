package unzip.shartine.mobile.compressor.zipperfile.http.vo;

/**
 * 自定义的其他异常
 */

public class OtherException extends Exception {
}
