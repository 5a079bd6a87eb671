/*
 * Holds thirteen text values for one row as a mutable bean. Each setter stores its argument and
 * each getter returns it, with no checks and no values computed from others.
 */
package com.norbelor.dearlife.Model;

public class WeeklyClosingTracketRptData {

    /**
     * Every field is a String starting as null. The left and right figures, epairs and matchingbns
     * are kept as text, so no sum or balance among them is computed or enforced here.
     */
    private String sno,closingno,closingprd,bfleft,bfright,currentleft,curretright,epairs,matchingbns,
            cfleft,cfright,elgfourinc,elgfourbin;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getClosingno() {
        return closingno;
    }

    public void setClosingno(String closingno) {
        this.closingno = closingno;
    }

    public String getClosingprd() {
        return closingprd;
    }

    public void setClosingprd(String closingprd) {
        this.closingprd = closingprd;
    }

    public String getBfleft() {
        return bfleft;
    }

    public void setBfleft(String bfleft) {
        this.bfleft = bfleft;
    }

    public String getBfright() {
        return bfright;
    }

    public void setBfright(String bfright) {
        this.bfright = bfright;
    }

    public String getCurrentleft() {
        return currentleft;
    }

    public void setCurrentleft(String currentleft) {
        this.currentleft = currentleft;
    }

    /**
     * The accessors for this field are getCurretright and setCurretright, matching the field name
     * as spelled.
     */
    public String getCurretright() {
        return curretright;
    }

    public void setCurretright(String curretright) {
        this.curretright = curretright;
    }

    public String getEpairs() {
        return epairs;
    }

    public void setEpairs(String epairs) {
        this.epairs = epairs;
    }

    public String getMatchingbns() {
        return matchingbns;
    }

    public void setMatchingbns(String matchingbns) {
        this.matchingbns = matchingbns;
    }

    /**
     * cfleft and cfright are set independently of bfleft, currentleft and the right-side fields.
     * For example, bfleft "10" and currentleft "5" leave cfleft null until a caller sets it.
     */
    public String getCfleft() {
        return cfleft;
    }

    public void setCfleft(String cfleft) {
        this.cfleft = cfleft;
    }

    public String getCfright() {
        return cfright;
    }

    public void setCfright(String cfright) {
        this.cfright = cfright;
    }

    public String getElgfourinc() {
        return elgfourinc;
    }

    public void setElgfourinc(String elgfourinc) {
        this.elgfourinc = elgfourinc;
    }

    public String getElgfourbin() {
        return elgfourbin;
    }

    public void setElgfourbin(String elgfourbin) {
        this.elgfourbin = elgfourbin;
    }
}
