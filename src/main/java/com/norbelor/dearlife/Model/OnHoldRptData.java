/*
 * Carries six text values of one row as a plain mutable bean, filled through setters and read
 * through getters with no checks.
 */
package com.norbelor.dearlife.Model;

public class OnHoldRptData {
    /**
     * Every field starts null and stays a String, so amount is never parsed here; null, empty or
     * non-numeric text is stored as given.
     */
    private String sno,payno,closingPrd,amount,sts,remarks;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getPayno() {
        return payno;
    }

    public void setPayno(String payno) {
        this.payno = payno;
    }

    public String getClosingPrd() {
        return closingPrd;
    }

    public void setClosingPrd(String closingPrd) {
        this.closingPrd = closingPrd;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
