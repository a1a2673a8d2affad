package unzip.shartine.mobile.compressor.zipperfile.http.vo;

import java.util.List;

/** The VIP plan list answer: server code and message with the plans. */
public class StrategyListBaseResponse<T> {
    private int code;
    private String msg;
    private List<T> result;

    public StrategyListBaseResponse(int code, String msg, List<T> result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<T> getResult() { return result; }
}
