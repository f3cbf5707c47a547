/*
 * RKPlatformManager fills this bean from a successful login reply. It then reads uid and token
 * back for logout and transfer requests. Each field stays null until its setter runs.
 */
package com.quabezo.joyteasdk.entity;

/**
 * Plain holder of the signed-in account: uid, token and user name.
 */
public class RKUser {

    private String uid;
    private String token;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
