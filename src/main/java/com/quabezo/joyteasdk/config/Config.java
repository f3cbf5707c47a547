/*
 * Process-wide mutable settings; the platform requests read url each time they are sent.
 */
package com.quabezo.joyteasdk.config;

public class Config {
    /** 推送注册ID */
    public static String regId = null;
    /** 平台服务器地址，接口路径接在其后 */
    public static String url = "https://platform.example/api/";
}
