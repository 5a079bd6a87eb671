/*
 * Holds ten text values for one item as a mutable bean whose setters store, and whose getters
 * return, each field unchanged.
 */
package com.norbelor.dearlife.Model;

public class Packagesdata {
    /**
     * Fields begin as null and are all String, so the class does no arithmetic of its own.
     */
    private String sno,pcode,pname,mrp,mrpinPackage,dp,dpinPackage,qty,totMrp,totDp;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getMrpinPackage() {
        return mrpinPackage;
    }

    public void setMrpinPackage(String mrpinPackage) {
        this.mrpinPackage = mrpinPackage;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getDpinPackage() {
        return dpinPackage;
    }

    public void setDpinPackage(String dpinPackage) {
        this.dpinPackage = dpinPackage;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * totMrp and totDp are stored as given, not derived from mrp, dp or qty. After
     * setTotMrp("150"), a later setQty("2") leaves getTotMrp() returning "150", so the caller must
     * keep the totals in step.
     */
    public String getTotMrp() {
        return totMrp;
    }

    public void setTotMrp(String totMrp) {
        this.totMrp = totMrp;
    }

    public String getTotDp() {
        return totDp;
    }

    public void setTotDp(String totDp) {
        this.totDp = totDp;
    }
}
