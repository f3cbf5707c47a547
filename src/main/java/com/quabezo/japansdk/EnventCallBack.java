/*
 * Receives init, login and logout outcomes as booleans, plus free log text.
 */
package com.quabezo.japansdk;

public interface EnventCallBack {
    void InitCallBack(boolean Result);

    void LoginCallBack(boolean Result);

    void LogoutCallBack(boolean Result);

    void LogCallBack(String mLog);

}
