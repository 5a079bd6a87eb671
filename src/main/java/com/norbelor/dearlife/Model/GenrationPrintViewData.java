/*
 * Holds one row of thirteen string values behind getters and setters. It mixes active, pending and
 * total count fields with per-person fields such as an id, name, city, two dates and a second id
 * and name pair. The class does not enforce which group a row fills.
 */
package com.norbelor.dearlife.Model;

public class GenrationPrintViewData {

    private String sno;
    private String genration;
    /**
     * totcount is stored on its own and never computed from the active and pending counts, so the
     * three can disagree if they are set that way.
     */
    private String activeidscount;
    private String pendingidscount;
    private String totcount;
    private String distId;
    private String name;
    private String city;
    /**
     * Join and activation dates are plain strings; an unset one reads as null, not as an empty
     * string.
     */
    private String joindt;
    private String activationdt;
    /**
     * spsrid and spsrname are set separately, so one may be present while the other is null.
     */
    private String spsrid;
    private String spsrname;
    private String sts;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getGenration() {
        return genration;
    }

    public void setGenration(String genration) {
        this.genration = genration;
    }

    public String getActiveidscount() {
        return activeidscount;
    }

    public void setActiveidscount(String activeidscount) {
        this.activeidscount = activeidscount;
    }

    public String getPendingidscount() {
        return pendingidscount;
    }

    public void setPendingidscount(String pendingidscount) {
        this.pendingidscount = pendingidscount;
    }

    public String getTotcount() {
        return totcount;
    }

    public void setTotcount(String totcount) {
        this.totcount = totcount;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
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

    public String getJoindt() {
        return joindt;
    }

    public void setJoindt(String joindt) {
        this.joindt = joindt;
    }

    public String getActivationdt() {
        return activationdt;
    }

    public void setActivationdt(String activationdt) {
        this.activationdt = activationdt;
    }

    public String getSpsrid() {
        return spsrid;
    }

    public void setSpsrid(String spsrid) {
        this.spsrid = spsrid;
    }

    public String getSpsrname() {
        return spsrname;
    }

    public void setSpsrname(String spsrname) {
        this.spsrname = spsrname;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }
}
