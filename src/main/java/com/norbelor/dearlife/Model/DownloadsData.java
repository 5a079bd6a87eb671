package com.norbelor.dearlife.Model;

/**
 * Holds one downloadable file: a 1-based int serial number, its subject and the file's link.
 */
public class DownloadsData {
    private int sno;
    private String subject,downloadFile;

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(String downloadFile) {
        this.downloadFile = downloadFile;
    }
}
