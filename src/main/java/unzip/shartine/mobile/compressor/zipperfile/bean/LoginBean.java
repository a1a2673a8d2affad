/*
 * Holds one token string, null until setToken is called.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

public class LoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
