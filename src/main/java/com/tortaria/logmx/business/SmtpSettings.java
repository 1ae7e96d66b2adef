/*
 * Holds the SMTP settings used to send alert mails as public, mutable fields and writes them out
 * as a single string through toString.
 */
package com.tortaria.logmx.business;

/**
 * SMTP server settings of the alert mails (password ciphered), serialized as a "/:/"-separated string.
 */
public final class SmtpSettings
{
    //*******************************************************************
    // Fields
    //*******************************************************************

    public String from = "";

    public String host = "";

    public int port = 25;

    public boolean ssl = false;

    public boolean auth = false;

    public String login = "";

    public String password = "";


    //*******************************************************************
    // Methods
    //*******************************************************************

    /** @return String representation of this object */
    @Override
    public final String toString() {
        // Writes the seven fields in declaration order, each followed by "/:/", then the marker
        // "<END>"; with from "me", host "smtp", port 25, ssl false, auth true, login "u" and
        // password "p" the result is me/:/smtp/:/25/:/false/:/true/:/u/:/p/:/<END>.
        StringBuilder sb = new StringBuilder(128);
        sb.append(this.from);
        sb.append("/:/");
        sb.append(this.host);
        sb.append("/:/");
        sb.append(this.port);
        sb.append("/:/");
        sb.append(this.ssl);
        sb.append("/:/");
        sb.append(this.auth);
        sb.append("/:/");
        sb.append(this.login);
        sb.append("/:/");
        sb.append(this.password);
        sb.append("/:/");
        sb.append("<END>");
        return sb.toString();
    }
} // SmtpSettings
