/*
 * A plain mutable holder for one weekly payout row. Fourteen of its fifteen String fields have a
 * getter and a setter that store and return the value as given; accno has only a setter. Nothing
 * is parsed or checked, so a row is built by setter calls and any field left unset reads back as
 * null.
 */
package com.norbelor.dearlife.Model;

/**
 * Holds one weekly closing (payout) row as Strings, each null until set. accno is stored but no
 * screen reads it back.
 */
public class WeeklyClosingRptData {
    /**
     * The amount fields (matching bonus, brought-forward amount, total income, service charges,
     * TDS, net income) are text, so any sums or comparisons must parse them first.
     */
    private String sno,closingNo,closingPrd,matchingBns,bfAmt,totalIncome,serviceChrages,tds,netIncome,pan,payeeName,accno,bank,branch,ifsc;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getClosingNo() {
        return closingNo;
    }

    public void setClosingNo(String closingNo) {
        this.closingNo = closingNo;
    }

    public String getClosingPrd() {
        return closingPrd;
    }

    public void setClosingPrd(String closingPrd) {
        this.closingPrd = closingPrd;
    }

    public String getMatchingBns() {
        return matchingBns;
    }

    public void setMatchingBns(String matchingBns) {
        this.matchingBns = matchingBns;
    }

    public String getBfAmt() {
        return bfAmt;
    }

    public void setBfAmt(String bfAmt) {
        this.bfAmt = bfAmt;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getServiceChrages() {
        return serviceChrages;
    }

    public void setServiceChrages(String serviceChrages) {
        this.serviceChrages = serviceChrages;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getNetIncome() {
        return netIncome;
    }

    public void setNetIncome(String netIncome) {
        this.netIncome = netIncome;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    /**
     * There is no matching getter, so a value set here cannot be read back through this class.
     */
    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        // Stored as given; the IFSC format is not checked.
        this.ifsc = ifsc;
    }
}
