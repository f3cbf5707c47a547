/*
 * Row bean for one locally stored analytics event. In the tests, data holds a JSON object keyed by
 * the action name, and rows come back in insertion order.
 */
package com.quabezo.zdxbisdk.bean;

/**
 * 本地保存的统计事件：事件名称、内容JSON和记录时间。
 */
public class NormalDataEntity {

    private int id;
    private String action;
    private String data;
    private String recordTime;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
