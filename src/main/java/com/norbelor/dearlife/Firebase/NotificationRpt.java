package com.norbelor.dearlife.Firebase;

import java.io.Serializable;

/**
 * One saved push notification. Serializable because a list of these travels in the "Result" extra
 * to SavedNotificationReport. sno is the table's key when read by SavedNotifications; userid is
 * the user name the row was saved under.
 */
public class NotificationRpt implements Serializable {
    private static final long serialVersionUID = 1L;

    private int sno;
    private String date,title,body,userid;

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
