/*
 * Receives a text notice after each action QuabeZoBiActivity performs.
 */
package com.quabezo.zdxbi;

public interface SendBiEventCallBack
{

    void SendBiEventCallBack(String value);
}
