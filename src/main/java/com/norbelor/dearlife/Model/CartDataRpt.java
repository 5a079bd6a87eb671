/*
 * Holds one cart line: an int id plus twelve string values with getters and setters. Two accessor
 * pairs, getBV/setBV and getBv/setBv, read and write the same BV field, so a value set through
 * either one is returned by both.
 */
package com.norbelor.dearlife.Model;

public class CartDataRpt {
    /**
     * The only numeric field; it stays 0 until setPid is called, while every string field starts
     * as null.
     */
    private int Pid;
    private String Pcode;
    private String BV;
    private String PName;
    /**
     * Quantity and the price values are strings, so callers must parse them for any sum. TotalDP
     * and TotalBV are stored as given, not derived from Qty.
     */
    private String Qty;
    private String MRP;
    private String DP;
    private String TotalDP;
    /**
     * Kept as text rather than a boolean, so callers compare its string value.
     */
    private String IsPackage;
    private String SmallImage;
    private String TotalBV;
    private String TaxType;
    private String CCharges;

    public int getPid() {
        return Pid;
    }

    public void setPid(int pid) {
        Pid = pid;
    }

    public String getPcode() {
        return Pcode;
    }

    public void setPcode(String pcode) {
        Pcode = pcode;
    }

    public String getBV() {
        return BV;
    }

    public void setBV(String bv) {
        BV = bv;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String pName) {
        PName = pName;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String mrp) {
        MRP = mrp;
    }

    public String getDP() {
        return DP;
    }

    public void setDP(String dp) {
        DP = dp;
    }

    public String getTotalDP() {
        return TotalDP;
    }

    public void setTotalDP(String totalDP) {
        TotalDP = totalDP;
    }

    public String getBv() {
        return BV;
    }

    public void setBv(String bv) {
        BV = bv;
    }

    public String getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(String isPackage) {
        IsPackage = isPackage;
    }

    public String getSmallImage() {
        return SmallImage;
    }

    public String getTotalBV() {
        return TotalBV;
    }

    public void setTotalBV(String totalBV) {
        TotalBV = totalBV;
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String taxType) {
        TaxType = taxType;
    }

    public void setSmallImage(String smallImage) {
        SmallImage = smallImage;
    }

    public String getCCharges() {
        return CCharges;
    }

    public void setCCharges(String CCharges) {
        this.CCharges = CCharges;
    }
}
