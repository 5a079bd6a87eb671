/*
 * Holds one row of eleven string values, each behind a plain getter and setter with no checks.
 * Null or any text is stored as given, so numeric or date handling is left to callers.
 */
package com.norbelor.dearlife.Model;

public class BussinessreportData {

    /**
     * Serial number kept as text, not a number; sorting it as a string puts "10" before "2".
     */
    private String sno;
    private String distId;
    private String name;
    private String sts;
    /**
     * Date kept as text in whatever format the data arrives in; nothing here parses it.
     */
    private String activationDt;
    private String directRecurties;
    private String grpRecruites;
    private String totRecurties;
    /**
     * The self, group and total value fields are independent; totBv is never computed from the
     * other two.
     */
    private String selfbv;
    private String groupbv;
    private String totBv;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getActivationDt() {
        return activationDt;
    }

    public void setActivationDt(String activationDt) {
        this.activationDt = activationDt;
    }

    public String getDirectRecurties() {
        return directRecurties;
    }

    public void setDirectRecurties(String directRecurties) {
        this.directRecurties = directRecurties;
    }

    public String getGrpRecruites() {
        return grpRecruites;
    }

    public void setGrpRecruites(String grpRecruites) {
        this.grpRecruites = grpRecruites;
    }

    public String getTotRecurties() {
        return totRecurties;
    }

    public void setTotRecurties(String totRecurties) {
        this.totRecurties = totRecurties;
    }

    public String getSelfbv() {
        return selfbv;
    }

    public void setSelfbv(String selfbv) {
        this.selfbv = selfbv;
    }

    public String getGroupbv() {
        return groupbv;
    }

    public void setGroupbv(String groupbv) {
        this.groupbv = groupbv;
    }

    public String getTotBv() {
        return totBv;
    }

    public void setTotBv(String totBv) {
        this.totBv = totBv;
    }
}
