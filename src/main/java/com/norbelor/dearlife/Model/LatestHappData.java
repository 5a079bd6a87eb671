package com.norbelor.dearlife.Model;

/**
 * Holds the description text of one latest-happenings entry, null until set.
 */
public class LatestHappData {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
