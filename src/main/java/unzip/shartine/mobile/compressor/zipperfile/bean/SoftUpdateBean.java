/*
 * Holds four String fields with getters and setters. The fields are also public, so callers can
 * bypass the accessors, and no checks apply either way. All four start null.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class SoftUpdateBean {

    public String download_url;
    public String package_name;
    public String platform;
    public String remark;

    public String getDownload_url() {
        return download_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRemark() {
        return remark;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
