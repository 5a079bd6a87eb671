/*
 * Holds ten text values for one row as a mutable bean; setters store each argument and getters
 * return it, with no checks or derived values.
 */
package com.norbelor.dearlife.Model;

public class TabulatGenData {

    /**
     * Fields start as null and are all String, so bv and remainingbvforsix are not linked. Setting
     * bv never updates remainingbvforsix, and the caller must supply both.
     */
    private String sno,distid,name,city,upliner,sts,bv,remainingbvforsix,signupdate,activatedate;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getDistid() {
        return distid;
    }

    public void setDistid(String distid) {
        this.distid = distid;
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

    public String getUpliner() {
        return upliner;
    }

    public void setUpliner(String upliner) {
        this.upliner = upliner;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getRemainingbvforsix() {
        return remainingbvforsix;
    }

    public void setRemainingbvforsix(String remainingbvforsix) {
        this.remainingbvforsix = remainingbvforsix;
    }

    public String getSignupdate() {
        return signupdate;
    }

    /**
     * signupdate and activatedate are free text with no order check, so an activatedate earlier
     * than signupdate is kept as given.
     */
    public void setSignupdate(String signupdate) {
        this.signupdate = signupdate;
    }

    public String getActivatedate() {
        return activatedate;
    }

    public void setActivatedate(String activatedate) {
        this.activatedate = activatedate;
    }
}
