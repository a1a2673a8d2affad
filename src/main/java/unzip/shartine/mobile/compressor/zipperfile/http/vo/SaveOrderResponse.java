package unzip.shartine.mobile.compressor.zipperfile.http.vo;

import java.util.Map;

/** A saved order: its trade number, the WeChat pay parameters and the Alipay order string. */
public class SaveOrderResponse {
    private String outTradeNo;
    private Map<String, String> wxPay;
    private String body;

    public SaveOrderResponse(String outTradeNo, Map<String, String> wxPay, String body) {
        this.outTradeNo = outTradeNo;
        this.wxPay = wxPay;
        this.body = body;
    }

    public String getOutTradeNo() { return outTradeNo; }
    public Map<String, String> getWxPay() { return wxPay; }
    public String getBody() { return body; }
}
