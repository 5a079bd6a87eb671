/*
 * A plain mutable holder for one wallet entry. Each of the six fields has a matching getter and
 * setter that store and return the String as given, with no checks, so a row is built by setter
 * calls and read back as is.
 */
package com.norbelor.dearlife.Model;

/**
 * Holds one fund wallet transaction as Strings, each null until set. credit and debit are numeric
 * text that FundWalletAdapter parses.
 */
public class FundWalletData {
    /**
     * credit and debit are not parsed here, so text that is not numeric is stored without
     * complaint and fails only where it is parsed.
     */
    private String sno,transactionDt,credit,debit,remarks,descrption;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getTransactionDt() {
        return transactionDt;
    }

    public void setTransactionDt(String transactionDt) {
        this.transactionDt = transactionDt;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }
}
