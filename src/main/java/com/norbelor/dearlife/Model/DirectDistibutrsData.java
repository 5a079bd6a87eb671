/*
 * Holds one row of ten string values behind plain getters and setters. Nothing is validated,
 * converted or computed, so each getter returns exactly what its setter stored, or null before any
 * set.
 */
package com.norbelor.dearlife.Model;

public class DirectDistibutrsData {

    /**
     * Serial number as text; string ordering would place "10" before "9".
     */
    private String sno;
    private String distId;
    private String placement;
    private String name;
    private String city;
    /**
     * Kept as text, so leading zeros and symbols survive.
     */
    private String mobile;
    /**
     * Both dates stay strings in the format supplied, so comparing them means the caller must
     * parse them.
     */
    private String joingDt;
    private String activateDt;
    private String currentMnthTemabv;
    private String sts;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJoingDt() {
        return joingDt;
    }

    public void setJoingDt(String joingDt) {
        this.joingDt = joingDt;
    }

    public String getActivateDt() {
        return activateDt;
    }

    public void setActivateDt(String activateDt) {
        this.activateDt = activateDt;
    }

    public String getCurrentMnthTemabv() {
        return currentMnthTemabv;
    }

    public void setCurrentMnthTemabv(String currentMnthTemabv) {
        this.currentMnthTemabv = currentMnthTemabv;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }
}
