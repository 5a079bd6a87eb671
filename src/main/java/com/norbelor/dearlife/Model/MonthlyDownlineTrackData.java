/*
 * Holds one record of fifteen text values as a mutable bean: callers fill it through the setters
 * and read it back through the matching getters, with no logic in between. Each setter only stores
 * its argument in the field of the same name, and each getter only returns it. No state is shared
 * with other objects, so the calls may come in any order.
 */
package com.norbelor.dearlife.Model;

public class MonthlyDownlineTrackData {

    /**
     * All fields are String and start as null, so a getter called before its setter returns null.
     * Values such as percentage or the bv fields are kept as text, and whoever needs a number must
     * parse them.
     */
    private String rowsRegid, rowsPayno,sno,userid,name,genration,percentage,qlifydisgname,selfbv,
               groupbv,totbv,pgbv,pgdistid,pgname,pgselfbv;

    public String getRowsRegid() {
        return rowsRegid;
    }

    public void setRowsRegid(String rowsRegid) {
        this.rowsRegid = rowsRegid;
    }

    public String getRowsPayno() {
        return rowsPayno;
    }

    public void setRowsPayno(String rowsPayno) {
        this.rowsPayno = rowsPayno;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGenration() {
        return genration;
    }

    public void setGenration(String genration) {
        this.genration = genration;
    }

    public String getPercentage() {
        return percentage;
    }

    /**
     * No range or format check is made: a value like "12.5%" or an empty string is stored
     * unchanged.
     */
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getQlifydisgname() {
        return qlifydisgname;
    }

    public void setQlifydisgname(String qlifydisgname) {
        this.qlifydisgname = qlifydisgname;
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

    public String getTotbv() {
        return totbv;
    }

    public void setTotbv(String totbv) {
        this.totbv = totbv;
    }

    public String getPgbv() {
        return pgbv;
    }

    public void setPgbv(String pgbv) {
        this.pgbv = pgbv;
    }

    public String getPgdistid() {
        return pgdistid;
    }

    public void setPgdistid(String pgdistid) {
        this.pgdistid = pgdistid;
    }

    public String getPgname() {
        return pgname;
    }

    public void setPgname(String pgname) {
        this.pgname = pgname;
    }

    public String getPgselfbv() {
        return pgselfbv;
    }

    public void setPgselfbv(String pgselfbv) {
        this.pgselfbv = pgselfbv;
    }
}
