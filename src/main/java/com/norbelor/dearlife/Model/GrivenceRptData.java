/*
 * A plain mutable holder for one grievance record. Each of the thirteen String fields has a getter
 * and a setter that store and return the value as given, with no validation or defaults. A record
 * is filled by a run of setter calls and read back field by field, so any field the caller skips
 * stays null.
 */
package com.norbelor.dearlife.Model;

/**
 * Holds one grievance record as Strings, each null until set. photo is the image's address, or
 * empty when there is none.
 */
public class GrivenceRptData {
    /**
     * Status, remarks and date stay as raw text; no field is parsed or checked here.
     */
    private String sno,greivenceNo,distibutor,name,mobile,email,natureGreivence,subject,descrption,date,grevienceSts,adminremarks,photo;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getGreivenceNo() {
        return greivenceNo;
    }

    public void setGreivenceNo(String greivenceNo) {
        this.greivenceNo = greivenceNo;
    }

    public String getDistibutor() {
        return distibutor;
    }

    public void setDistibutor(String distibutor) {
        this.distibutor = distibutor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNatureGreivence() {
        return natureGreivence;
    }

    public void setNatureGreivence(String natureGreivence) {
        this.natureGreivence = natureGreivence;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGrevienceSts() {
        return grevienceSts;
    }

    public void setGrevienceSts(String grevienceSts) {
        this.grevienceSts = grevienceSts;
    }

    public String getAdminremarks() {
        return adminremarks;
    }

    public void setAdminremarks(String adminremarks) {
        this.adminremarks = adminremarks;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * An empty string stands for "no image" in the class comment; null is also stored as is, so
     * callers that check only for "" should also handle null.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
