/*
 * Mutable holder for a third-party login request: the app's channel, name and package, the user's
 * avatar and display name, a new-login flag, a login source and the third-party id. The
 * constructor fills every field except source, which a caller must set afterwards through
 * setSource. toString renders all fields as one string.
 */
package unzip.shartine.mobile.compressor.zipperfile.http.vo;

public class ThirdLoginRequestVo {

    private String appChannel;
    private String appName;
    private String appPackage;
    private String avatar;
    private boolean isNewLogin;
    private String name;
    /**
     * Boxed, so it stays null after construction until setSource is called.
     */
    private Short source;// 来源,QQ:1;wechat:2
    private String thirdLoginId;

    private static final short QQ = 1;

    private static final short wechat = 2;


    public ThirdLoginRequestVo(String appChannel, String appName, String appPackage, String avatar, boolean isNewLogin,
                               String name, String thirdLoginId) {
        this.appChannel = appChannel;
        this.appName = appName;
        this.appPackage = appPackage;
        this.avatar = avatar;
        this.isNewLogin = isNewLogin;
        this.name = name;
        this.thirdLoginId = thirdLoginId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getIsNewLogin() {
        return isNewLogin;
    }

    public void setIsNewLogin(boolean newLogin) {
        isNewLogin = newLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unboxes source to a primitive short, so calling this before setSource throws
     * NullPointerException.
     */
    public short getSource() {
        return source;
    }

    /**
     * The primitive argument is autoboxed into the Short field, after which getSource is safe to
     * call.
     */
    public void setSource(short source) {
        this.source = source;
    }

    public String getThirdLoginId() {
        return thirdLoginId;
    }

    public void setThirdLoginId(String thirdLoginId) {
        this.thirdLoginId = thirdLoginId;
    }


    @Override
    public String toString() {
        // Wraps every value in single quotes, the boolean flag and numeric source included, and
        // shows unset fields as 'null'; for example, before setSource the output contains
        // source='null'.
        return "ThirdLoginRequestVo{" +
                "appChannel='" + appChannel + '\'' +
                ", appName='" + appName + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isNewLogin='" + isNewLogin + '\'' +
                ", name='" + name + '\'' +
                ", source='" + source + '\'' +
                ", thirdLoginId='" + thirdLoginId + '\'' +
                '}';
    }
}
