package com.tortaria.logmx.business;

/**
 * E-mail settings of an alert: recipients, subject and body ("%e" stands for the entry and
 * "%f" for the file name in the subject and the body).
 * Important: make sure to change the occurrences of "clone()" if you add some
 * fields to this class.
 */
public final class AlertSettings {

    public String to = "";
    public String cc = "";
    public String bcc = "";
    public String subject = "";
    public String body = "";

    @Override
    public final Object clone() {
        final AlertSettings dup = new AlertSettings();
        dup.to = this.to;
        dup.cc = this.cc;
        dup.bcc = this.bcc;
        dup.subject = this.subject;
        dup.body = this.body;
        return dup;
    }
}
