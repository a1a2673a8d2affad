/*
 * Stand-in for Umeng share (com.umeng.socialize, not served): keeps the WeChat/QQ share settings;
 * no share or sign-in platform is installed here.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String> settings = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        settings.put("weixin.appId", appId);
        settings.put("weixin.appSecret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        settings.put("weixin.fileProvider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        settings.put("qq.appId", appId);
        settings.put("qq.appKey", appKey);
    }

    public static void setQQFileProvider(String authority) {
        settings.put("qq.fileProvider", authority);
    }
}
