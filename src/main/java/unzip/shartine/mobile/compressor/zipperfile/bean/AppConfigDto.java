/*
 * Holds seven app configuration values, all kept as Strings with plain get and set pairs and no
 * validation or defaults. The flags, such as isUpdate and isMandatoryUpdate, are text rather than
 * booleans, so callers must compare the string themselves. Every field starts null until its
 * setter is called.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class AppConfigDto {


    /**
     * Each flag is stored exactly as given; nothing here converts it, so a null, empty or
     * unexpected value passes through unchanged.
     */
    private String isUpdate;
    private String isMandatoryUpdate;
    private String appDownloadUrl;
    private String isInterfaceReplace;
    private String isBlockRetrieval;
    private String isChieldWechatPay;
    private String isChieldAlipay;

    public String getIsChieldWechatPay() {
        return isChieldWechatPay;
    }

    public void setIsChieldWechatPay(String isChieldWechatPay) {
        this.isChieldWechatPay = isChieldWechatPay;
    }

    public String getIsChieldAlipay() {
        return isChieldAlipay;
    }

    public void setIsChieldAlipay(String isChieldAlipay) {
        this.isChieldAlipay = isChieldAlipay;
    }

    public String getIsBlockRetrieval() {
        return isBlockRetrieval;
    }

    public void setIsBlockRetrieval(String isBlockRetrieval) {
        this.isBlockRetrieval = isBlockRetrieval;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getIsMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public void setIsMandatoryUpdate(String isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getIsInterfaceReplace() {
        return isInterfaceReplace;
    }

    public void setIsInterfaceReplace(String isInterfaceReplace) {
        this.isInterfaceReplace = isInterfaceReplace;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order with each value in single quotes, so a null
        // field prints as 'null'.
        return "AppConfigDto{" +
                "isUpdate='" + isUpdate + '\'' +
                ", isMandatoryUpdate='" + isMandatoryUpdate + '\'' +
                ", appDownloadUrl='" + appDownloadUrl + '\'' +
                ", isInterfaceReplace='" + isInterfaceReplace + '\'' +
                ", isBlockRetrieval='" + isBlockRetrieval + '\'' +
                ", isChieldWechatPay='" + isChieldWechatPay + '\'' +
                ", isChieldAlipay='" + isChieldAlipay + '\'' +
                '}';
    }
}
