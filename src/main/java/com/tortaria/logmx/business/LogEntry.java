/*
 * Extends ParsedEntry, which holds the parsed date, level, thread, emitter, message and user
 * fields, with an id, timestamp, source index and marker. getField turns a column index into
 * display text in the order of COLUMN_NAMES; index 6 applies only to merged entries and reads the
 * fragment name from an array passed by the caller. Identity is the id alone, as equals and
 * hashCode both use it, and clone and copyTo carry every field over to another entry.
 */
package com.tortaria.logmx.business;

import java.util.Map;

import unnamed.MergedLogEntry;

/**
 * This class represents one log entry, ie a row from the main table (with its
 * date, level and message).
 */
public class LogEntry extends ParsedEntry {

    /******************** MEMBERS **********************/
    // Marker of this entry
    private LogLevel marker = null;
    
    // Identifier of this entry.
    private int entryId = -1;
    // Timestamp of this entry.
    private long timestamp = -1;
    // Source index of this entry.
    private int sourceIndex = -1;
    
    /******************** CONSTANT MEMBERS **********************/
    // Names of the built-in fields.
    public static final String[] FIELD_NAMES = { "ID", "Timestamp", "Thread", "Emitter", "Level", "Message" };
    
    // Names of columns corresponding to each field.
    public static final String[] COLUMN_NAMES;
    
    // Initialize them
    static {
        // Seven names, the six field names followed by "Merged file", so column index 6 in
        // getField matches the last name.
        COLUMN_NAMES = new String[FIELD_NAMES.length + 1]; // One more (file)
        for (int i = 0; i < FIELD_NAMES.length; i++) {
            COLUMN_NAMES[i] = FIELD_NAMES[i];
        }
        COLUMN_NAMES[FIELD_NAMES.length] = "Merged file";
    }
    
    /******************** METHODS **********************/
    
    /**
     * Gets the value for the field corresponding to the given index
     * (0 to 6, in the order of COLUMN_NAMES).
     * 
     * @param col Index of the column we want to obtain the value for.
     * @param fragments Merged files (only used for the "Merged file" column).
     * @return The field value for this entry, or null if it cannot be obtained.
     */
    public final String getField(final int col, MergedLogEntry[] fragments) {
        
        String value = null;
        
        switch (col) {
            
            case 0:
                // Decimal text of the id, -1 if setId was never called.
                value = Integer.toString(this.entryId);
                break;
            case 1:
                value = getDate();
                break;
            
            case 2:
                value = getThread();
                break;

            case 3:
                value = getEmitter();
                break;
            
            case 4:
                value = getLevel();
                break;

            case 5:
                value = getMessage();
                break;

            case 6:
                // Only available for merged entries: name of the fragment the entry comes from
                if (this instanceof PositionedFilter) {

                    if (fragments != null) {
                        int pos = ((PositionedFilter)this).position;
                        // A position outside 0 to length-1 is reported on standard error, and the
                        // result stays null rather than throwing.
                        if (pos < 0 || pos >= fragments.length) {
                            System.err.println(new StringBuilder("Invalid range for fragment ID: ").append(pos)
                                .append(" for ").append(fragments.length).toString());
                        } else {
                            value = fragments[pos].getName();
                        }
                    } else {
                        System.err.println("No fragments specified, unable to get 'file' field for MergedEntry");
                    }
                } else {
                    System.err.println("Unable to get 'file' field for non-merged entry");
                }
                break;
            default:
                // Unknown indexes also give null after a message on standard error, so callers
                // must handle null for any column.
                System.err.println(new StringBuilder("Unknown field #").append(col).append(" in \"Entry.getField()\"").toString());
                break;
        }
        
        return value;
    }
    
    /**
     * Getter
     * @return the marker
     */
    public final LogLevel getMarker() {
        return this.marker;
    }

    /**
     * Setter
     * @param marker the marker to set
     */
    public final void setMarker(final LogLevel marker) {
        this.marker = marker;
    }

    /**
     * @param id the id to set
     */
    public final void setId(int id) {
        this.entryId = id;
    }

    /**
     * @return the id
     */
    public final int getId() {
        return this.entryId;
    }
    
    /**
     * @param index the sourceIndex to set
     */
    public final void setSourceIndex(int index) {
        this.sourceIndex = index;
    }

    /**
     * @return the sourceIndex
     */
    public final int getSourceIndex() {
        return this.sourceIndex;
    }

    /**
     * @param index the sourceIndex to set
     */
    public final void setIndex(int index) {
        this.sourceIndex = index;
    }

    /**
     * @return the sourceIndex
     */
    public final int getIndex() {
        return this.sourceIndex;
    }

    /**
     * @return the timestamp
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the timestamp kept for this entry (-1 if not computed yet, -2 if it cannot be)
     */
    public final long getCachedTime() {
        return this.timestamp;
    }

    /**
     * @param timestamp the timestamp to keep for this entry
     */
    public final void setCachedTime(long timestamp) {
        this.timestamp = timestamp;
    }
    
    /**
     * @return A textual description of this entry: ID, fixed fields and
     *  user-defined fields.
     */
    @Override
    public final String toString() {
        
        StringBuilder str = new StringBuilder(70);
        
        // Fixed primary fields
        str.append("[Entry id=").append(this.entryId).append(", date=").append(getDate());
        str.append(", level=").append(getLevel()).append(", thread=").append(getThread());
        str.append(", emitter=").append(getEmitter()).append(", message=").append(getMessage());
        
        // User-defined fields
        final Map<?, ?> userFields = getUserDefinedFields();
        if (userFields != null) {
            for (final Map.Entry<?, ?> e : userFields.entrySet()) {
                str.append(", ").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        str.append(']');
        
        return str.toString();
    }

    @Override
    public final boolean equals(Object other) {
        
        if (other == null || !(other instanceof LogEntry)) {
            return false;
        }
        // Only the id is compared, so two entries whose ids were never set, both -1, count as
        // equal whatever their content.
        return ((LogEntry)other).entryId == this.entryId;
    }
    
    @Override
    public final int hashCode() {
        // Matches equals because it uses the same single field.
        return this.entryId;
    }
    
    /**
     * Clones the current entry.
     * @return Duplicate of this entry.
     */
    @Override
    public Object clone() {
        // Builds a plain LogEntry even when called on a subclass that does not override clone;
        // subclasses can use copyTo to fill an instance of their own type.
        final LogEntry clone = new LogEntry();
        copyTo(clone);
        return clone;
    }
    
    /**
     * Copies the fields of the current entry into the specified clone.
     * @param clone Clone object to update.
     */
    public final void copyTo(final LogEntry clone) {        
        
        // Private fields are set directly, while the ParsedEntry fields go through their getters
        // and setters.
        clone.entryId = this.entryId;
        
        clone.setEmitter(getEmitter());
        clone.setDate(getDate());
        clone.setMessage(getMessage());
        clone.setLevel(getLevel());

        clone.marker = this.marker;
        clone.setThread(getThread());
        clone.sourceIndex = this.sourceIndex;
        // The map from getUserDefinedFields is passed to the clone's setter, so whether the two
        // entries share it depends on setUserDefinedFields.
        clone.setUserDefinedFields(getUserDefinedFields());
        clone.timestamp = this.timestamp;
    }
}
