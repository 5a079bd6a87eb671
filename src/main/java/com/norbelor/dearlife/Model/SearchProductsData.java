/*
 * Holds ten text values for one entry as a mutable bean that implements Serializable. Every field
 * is a String and none is transient, so all of them take part in Java serialization.
 */
package com.norbelor.dearlife.Model;

import java.io.Serializable;

public class SearchProductsData implements Serializable {

    /**
     * pid starts lowercase while the other fields start with a capital, yet every getter and
     * setter uses a capitalised property name, such as getPcode for the field Pcode.
     */
    private String pid;
    private String Pcode;
    private String Name;
    private String SmallImage;
    private String DetailDescription;
    private String BriefDescription;
    /**
     * MRP, BV and DP are text, so prices are never parsed or checked here; a value like "99.00"
     * stays a string.
     */
    private String MRP;
    private String BV;
    private String DP;
    /**
     * IsPackage is a String, not a boolean, so the caller decides which text means yes; null is
     * returned until it is set.
     */
    private String IsPackage;

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public String getBV() {
        return BV;
    }

    public void setBV(String BV) {
        this.BV = BV;
    }

    public String getDP() {
        return DP;
    }

    public void setDP(String DP) {
        this.DP = DP;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPcode() {
        return Pcode;
    }

    public void setPcode(String Pcode) {
        this.Pcode = Pcode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSmallImage() {
        return SmallImage;
    }

    public void setSmallImage(String SmallImage) {
        this.SmallImage = SmallImage;
    }

    public String getDetailDescription() {
        return DetailDescription;
    }

    public void setDetailDescription(String DetailDescription) {
        this.DetailDescription = DetailDescription;
    }

    public String getBriefDescription() {
        return BriefDescription;
    }

    public void setBriefDescription(String BriefDescription) {
        this.BriefDescription = BriefDescription;
    }

    public String getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(String IsPackage) {
        this.IsPackage = IsPackage;
    }
}
