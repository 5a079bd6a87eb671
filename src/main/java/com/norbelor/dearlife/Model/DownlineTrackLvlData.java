/*
 * Holds one row of nine string values with getters and setters. Level, bonus amount and target
 * values are text, so any comparison or arithmetic on them needs the caller to parse them first.
 */
package com.norbelor.dearlife.Model;

public class DownlineTrackLvlData {


    /**
     * Every field stays null until its setter runs; getters never substitute a default.
     */
    private String sno;
    private String distid;
    private String name;
    private String sts;
    /**
     * Kept as text, so date order has to come from parsing; string comparison gives it only if the
     * format happens to sort that way.
     */
    private String completeparisondate;
    private String yourlvl;
    private String yourbnsamt;
    private String yournxttargetlvl;
    private String tournxttargetpairs;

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

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getCompleteparisondate() {
        return completeparisondate;
    }

    public void setCompleteparisondate(String completeparisondate) {
        this.completeparisondate = completeparisondate;
    }

    public String getYourlvl() {
        return yourlvl;
    }

    public void setYourlvl(String yourlvl) {
        this.yourlvl = yourlvl;
    }

    public String getYourbnsamt() {
        return yourbnsamt;
    }

    public void setYourbnsamt(String yourbnsamt) {
        this.yourbnsamt = yourbnsamt;
    }

    public String getYournxttargetlvl() {
        return yournxttargetlvl;
    }

    public void setYournxttargetlvl(String yournxttargetlvl) {
        this.yournxttargetlvl = yournxttargetlvl;
    }

    public String getTournxttargetpairs() {
        return tournxttargetpairs;
    }

    public void setTournxttargetpairs(String tournxttargetpairs) {
        this.tournxttargetpairs = tournxttargetpairs;
    }
}
