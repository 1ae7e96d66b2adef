package com.tortaria.logmx.business;

import java.util.Map;

/**
 * This abstract class represents a parsed log entry: its date, level, thread,
 * emitter, message and user-defined fields.
 */
public abstract class ParsedEntry {

    private String date = null;
    private String level = null;
    private String thread = null;
    private String emitter = null;
    private String message = null;
    private Map<String, Object> userDefinedFields = null;

    protected ParsedEntry() {
    }

    /**
     * Returns the emitter part of this parsed entry.
     * 
     * @return the emitter part of this parsed entry.
     */
    public String getEmitter() {
        return this.emitter;
    }

    /**
     * Sets the emitter part of this parsed entry.
     * 
     * @param emitter
     */
    public void setEmitter(String emitter) {
        this.emitter = emitter;
    }

    /**
     * Returns the date part of this parsed entry, as a String.
     * 
     * @return the date part of this parsed entry.
     */
    public String getDate() {
        return date;
    }

    /**
     * Sets the date part of this parsed entry.
     * 
     * @param date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the level part of this parsed entry.
     * 
     * @return the level part of this parsed entry.
     */
    public String getLevel() {
        return this.level;
    }

    /**
     * Sets the level part of this parsed entry.
     * 
     * @param level
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns the message part of this parsed entry.
     * 
     * @return the message part of this parsed entry.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the message part of this parsed entry.
     * 
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the thread part of this parsed entry.
     * 
     * @return the thread part of this parsed entry.
     */
    public String getThread() {
        return this.thread;
    }

    /**
     * Sets the thread part of this parsed entry.
     * 
     * @param thread
     */
    public void setThread(String thread) {
        this.thread = thread;
    }

    /**
     * Returns the Map of user-defined fields of this parsed entry.
     * 
     * @return a Map of user-defined fields, or null if none was set.
     */
    public Map<String, Object> getUserDefinedFields() {
        return userDefinedFields;
    }

    /**
     * Sets the user-defined fields in this parsed entry.
     * 
     * @param userDefinedFields user-defined fields
     */
    public void setUserDefinedFields(Map<String, Object> userDefinedFields) {
        this.userDefinedFields = userDefinedFields;
    }
}
