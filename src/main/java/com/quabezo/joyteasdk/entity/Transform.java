/*
 * Mutable holder for the rkTrans, oldUid and newUid strings, set and read through plain accessors
 * with no checks.
 */
package com.quabezo.joyteasdk.entity;

public class Transform {


    private String rkTrans;
    /**
     * oldUid and newUid are independent fields; setting one never changes the other.
     */
    private String oldUid;
    private String newUid;

    public String getRkTrans() {
        return rkTrans;
    }

    public void setRkTrans(String rkTrans) {
        this.rkTrans = rkTrans;
    }

    public String getOldUid() {
        return oldUid;
    }

    public void setOldUid(String oldUid) {
        this.oldUid = oldUid;
    }

    public String getNewUid() {
        return newUid;
    }

    public void setNewUid(String newUid) {
        this.newUid = newUid;
    }
}
