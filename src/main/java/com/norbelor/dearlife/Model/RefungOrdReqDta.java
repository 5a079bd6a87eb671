/*
 * Holds twenty-three text values for one record as a mutable bean. Each setter stores its argument
 * as given and each getter returns the stored field. Values pass through without checks, and the
 * setters can be called in any order.
 */
package com.norbelor.dearlife.Model;

public class RefungOrdReqDta {

    /**
     * Every field is a String that starts as null, so date fields such as reqDt or vocherValidDt
     * and amounts such as qty or amount are kept exactly as text. Any date comparison or sum needs
     * parsing by the caller.
     */
    private String  sno,reqNo,sts,reqDt,qty,bv,amount,remarks,invoiceno,invoicedt,assignedto,
            assigndt,assignremarks,vocherno,vocherdt,vocherValidDt,vochersts,usedordno,usedorddt,
                    transSts,transNo,transDt,transRemarks;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getReqNo() {
        return reqNo;
    }

    /**
     * reqNo is plain text with no uniqueness rule here. Two instances may hold the same value and,
     * since equals is not overridden, still compare unequal.
     */
    public void setReqNo(String reqNo) {
        this.reqNo = reqNo;
    }

    public String getSts() {
        return sts;
    }

    /**
     * sts, vochersts and transSts are separate fields, and setting one never changes another. A
     * caller updating one status must set the others itself if they are meant to agree.
     */
    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getReqDt() {
        return reqDt;
    }

    public void setReqDt(String reqDt) {
        this.reqDt = reqDt;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getInvoicedt() {
        return invoicedt;
    }

    public void setInvoicedt(String invoicedt) {
        this.invoicedt = invoicedt;
    }

    public String getAssignedto() {
        return assignedto;
    }

    public void setAssignedto(String assignedto) {
        this.assignedto = assignedto;
    }

    public String getAssigndt() {
        return assigndt;
    }

    public void setAssigndt(String assigndt) {
        this.assigndt = assigndt;
    }

    public String getAssignremarks() {
        return assignremarks;
    }

    public void setAssignremarks(String assignremarks) {
        this.assignremarks = assignremarks;
    }

    public String getVocherno() {
        return vocherno;
    }

    public void setVocherno(String vocherno) {
        this.vocherno = vocherno;
    }

    public String getVocherdt() {
        return vocherdt;
    }

    public void setVocherdt(String vocherdt) {
        this.vocherdt = vocherdt;
    }

    public String getVocherValidDt() {
        return vocherValidDt;
    }

    /**
     * No check ties vocherValidDt to vocherdt: an earlier or empty value is stored as given.
     */
    public void setVocherValidDt(String vocherValidDt) {
        this.vocherValidDt = vocherValidDt;
    }

    public String getVochersts() {
        return vochersts;
    }

    public void setVochersts(String vochersts) {
        this.vochersts = vochersts;
    }

    public String getUsedordno() {
        return usedordno;
    }

    /**
     * usedordno and usedorddt are set separately, so one may be filled while the other is still
     * null.
     */
    public void setUsedordno(String usedordno) {
        this.usedordno = usedordno;
    }

    public String getUsedorddt() {
        return usedorddt;
    }

    public void setUsedorddt(String usedorddt) {
        this.usedorddt = usedorddt;
    }

    public String getTransSts() {
        return transSts;
    }

    public void setTransSts(String transSts) {
        this.transSts = transSts;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransDt() {
        return transDt;
    }

    public void setTransDt(String transDt) {
        this.transDt = transDt;
    }

    public String getTransRemarks() {
        return transRemarks;
    }

    public void setTransRemarks(String transRemarks) {
        this.transRemarks = transRemarks;
    }
}
