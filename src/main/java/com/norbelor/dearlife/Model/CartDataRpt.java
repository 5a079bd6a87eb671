package com.norbelor.dearlife.Model;

/**
 * Cart line held as received text, except Pid, which is an int and defaults to 0 while unset
 * String fields stay null.
 */
public class CartDataRpt {
    private int Pid;
    private String Pcode;
    /**
     * This single field backs both getBV/setBV and getBv/setBv, so writing through either name
     * changes what both return.
     */
    private String BV;
    private String PName;
    private String Qty;
    private String MRP;
    private String DP;
    private String TotalDP;
    private String IsPackage;
    private String SmallImage;
    /**
     * Separate from BV; setting one never updates the other.
     */
    private String TotalBV;
    private String TaxType;
    private String CCharges;

    public int getPid() {
        return Pid;
    }

    public void setPid(int p) {
        Pid = p;
    }

    public String getPcode() {
        return Pcode;
    }

    public void setPcode(String p) {
        Pcode = p;
    }

    public String getBV() {
        return BV;
    }

    public void setBV(String p) {
        BV = p;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String p) {
        PName = p;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String p) {
        Qty = p;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String p) {
        MRP = p;
    }

    public String getDP() {
        return DP;
    }

    public void setDP(String p) {
        DP = p;
    }

    public String getTotalDP() {
        return TotalDP;
    }

    public void setTotalDP(String p) {
        TotalDP = p;
    }

    public String getBv() {
        return BV;
    }

    public void setBv(String p) {
        BV = p;
    }

    public String getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(String p) {
        IsPackage = p;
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
