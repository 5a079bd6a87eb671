/*
 * Holds one order row of fifteen string values with getters and setters. All fields start as null,
 * and setters store values as given, null included. No field is derived from another, so quantity,
 * value and amount figures are stored independently of one another.
 */
package com.norbelor.dearlife.Model;

public class DownlinePurchaseData {


    private String sno;
    /**
     * Capitalised, unlike the fields around it. Its accessors are getBillType and setBillType,
     * which JavaBeans introspection maps to a property named billType.
     */
    private String BillType;
    private String distid;
    private String name;
    private String ordno;
    private String orddt;
    private String totqty;
    private String totBv;
    /**
     * Bill, tax and net amounts are three separate strings. Nothing here relates them, so a caller
     * that needs consistent figures must check them itself.
     */
    private String totalBillAmt;
    private String totTaxAmt;
    private String totNetAmt;
    /**
     * Invoice date and number are separate from the order date and number above; either pair may
     * be set without the other.
     */
    private String invoicedt;
    private String invoiceNo;
    private String dispatchInfo;
    private String sts;

    public String getBillType() {
        return BillType;
    }

    public void setBillType(String billType) {
        BillType = billType;
    }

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

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public String getOrddt() {
        return orddt;
    }

    public void setOrddt(String orddt) {
        this.orddt = orddt;
    }

    public String getTotqty() {
        return totqty;
    }

    public void setTotqty(String totqty) {
        this.totqty = totqty;
    }

    public String getTotBv() {
        return totBv;
    }

    public void setTotBv(String totBv) {
        this.totBv = totBv;
    }

    public String getTotalBillAmt() {
        return totalBillAmt;
    }

    public void setTotalBillAmt(String totalBillAmt) {
        this.totalBillAmt = totalBillAmt;
    }

    public String getTotTaxAmt() {
        return totTaxAmt;
    }

    public void setTotTaxAmt(String totTaxAmt) {
        this.totTaxAmt = totTaxAmt;
    }

    public String getTotNetAmt() {
        return totNetAmt;
    }

    public void setTotNetAmt(String totNetAmt) {
        this.totNetAmt = totNetAmt;
    }

    public String getInvoicedt() {
        return invoicedt;
    }

    public void setInvoicedt(String invoicedt) {
        this.invoicedt = invoicedt;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getDispatchInfo() {
        return dispatchInfo;
    }

    public void setDispatchInfo(String dispatchInfo) {
        this.dispatchInfo = dispatchInfo;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }
}
