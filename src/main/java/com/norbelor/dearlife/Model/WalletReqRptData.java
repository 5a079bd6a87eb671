/*
 * Holds eight text values for one row as a mutable bean whose setters store, and whose getters
 * return, each field unchanged.
 */
package com.norbelor.dearlife.Model;

public class WalletReqRptData {
    /**
     * All fields are String and start null. reqAmt is not parsed, so "500" and "500.00" are both
     * stored as given and compare unequal as strings.
     */
    private String sno,reqCode,reqAmt,bankDepositedtls,reqDate,updateddt,adminremarks,reqSts;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getReqAmt() {
        return reqAmt;
    }

    public void setReqAmt(String reqAmt) {
        this.reqAmt = reqAmt;
    }

    public String getBankDepositedtls() {
        return bankDepositedtls;
    }

    public void setBankDepositedtls(String bankDepositedtls) {
        this.bankDepositedtls = bankDepositedtls;
    }

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public String getUpdateddt() {
        return updateddt;
    }

    public void setUpdateddt(String updateddt) {
        this.updateddt = updateddt;
    }

    public String getAdminremarks() {
        return adminremarks;
    }

    public void setAdminremarks(String adminremarks) {
        this.adminremarks = adminremarks;
    }

    /**
     * reqSts is free text with no set of allowed values here, so any string, including an empty
     * one, is accepted.
     */
    public String getReqSts() {
        return reqSts;
    }

    public void setReqSts(String reqSts) {
        this.reqSts = reqSts;
    }
}
