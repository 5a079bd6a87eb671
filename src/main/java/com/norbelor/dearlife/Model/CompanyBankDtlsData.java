/*
 * A plain mutable holder with no validation or defaults. Each of the seven fields has a getter and
 * a setter that store and return the given String as is, so a row is filled by a run of setter
 * calls and read back field by field.
 */
package com.norbelor.dearlife.Model;

/**
 * Holds one company bank account row for BankDtlsAdapter as seven Strings, each null until set.
 */
public class CompanyBankDtlsData {
    /**
     * sno is kept as text like the other fields; the setters accept null or empty values
     * unchanged.
     */
    private String sno,bankname,branchname,accno,ifsccode,state,city;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
