package unzip.shartine.mobile.compressor.zipperfile.bean;

/** WeChat pay parameters of a saved order (filled from the order's wxPay map). */
public class WechatPayRespMapBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() { return appid; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getNoncestr() { return noncestr; }
    public String getTimestamp() { return timestamp; }
    public String getSign() { return sign; }
}
