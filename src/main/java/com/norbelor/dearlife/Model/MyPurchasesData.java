/*
 * A plain mutable holder for one purchase order. Each of the thirteen String fields has a getter
 * and a setter that store and return the value as given, with no parsing or validation. A row is
 * built by setter calls and read back field by field, and any field left unset reads back as null.
 */
package com.norbelor.dearlife.Model;

/**
 * Holds one purchase order row as Strings, each null until set. billingtype is "1" (RP) or
 * "2" (Consumer), and dispatchinfo may hold HTML.
 */
public class MyPurchasesData {
    /**
     * The quantity, BV and the billing, tax and net amounts are kept as text, so any arithmetic on
     * them needs parsing at the reader.
     */
    private String sno,orderno,orderdate,qty,bv,billingAmt,taxAmt,netAmt,invoiceDt,invoiceNo,dispatchinfo,status,billingtype;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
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

    public String getBillingAmt() {
        return billingAmt;
    }

    public void setBillingAmt(String billingAmt) {
        this.billingAmt = billingAmt;
    }

    public String getTaxAmt() {
        return taxAmt;
    }

    public void setTaxAmt(String taxAmt) {
        this.taxAmt = taxAmt;
    }

    public String getNetAmt() {
        return netAmt;
    }

    public void setNetAmt(String netAmt) {
        this.netAmt = netAmt;
    }

    public String getInvoiceDt() {
        return invoiceDt;
    }

    public void setInvoiceDt(String invoiceDt) {
        this.invoiceDt = invoiceDt;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getDispatchinfo() {
        return dispatchinfo;
    }

    /**
     * Stored raw; any HTML in it is left unescaped and unrendered here.
     */
    public void setDispatchinfo(String dispatchinfo) {
        this.dispatchinfo = dispatchinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBillingtype() {
        return billingtype;
    }

    /**
     * Not checked: values other than "1" or "2" are stored unchanged.
     */
    public void setBillingtype(String billingtype) {
        this.billingtype = billingtype;
    }
}
