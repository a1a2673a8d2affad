/*
 * Holds the two values of an order request, a pay channel and a VIP strategy id; the constructor
 * sets both, and the setters can replace either one later.
 */
package unzip.shartine.mobile.compressor.zipperfile.http.vo;

public class OrderRequest {

    private String payChannel; // 支付通道
    private Long vipStrategyId;// VIP策略id

    public OrderRequest(String payChannel, Long vipStrategyId) {
        this.payChannel = payChannel;
        this.vipStrategyId = vipStrategyId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public Long getVipStrategyId() {
        return vipStrategyId;
    }

    public void setVipStrategyId(Long vipStrategyId) {
        this.vipStrategyId = vipStrategyId;
    }
}
