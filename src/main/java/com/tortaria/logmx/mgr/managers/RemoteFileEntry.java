/*
 * Holds the listing details of one remote file: its path, hidden flag, size, modification date,
 * and optional header, footer and label text. The shorter constructors chain to the full one with
 * zeros and nulls, so an entry built from a path alone reports size 0, no date and no header.
 * After construction only the size can change, through setSize.
 */
package com.tortaria.logmx.mgr.managers;

import java.util.Date;

public final class RemoteFileEntry
{
    private String path;
    private boolean hidden;
    private long size;
    private Date lastModified;
    /**
     * Fixed at construction from whether a header string was given. An empty string still counts
     * as present; only null does not.
     */
    private final boolean headerPresent;
    private String header;
    private String footer;
    private String label;
    
    public RemoteFileEntry(final String path) {
        this(path, false, 0L, null, null);
    }
    
    public RemoteFileEntry(final String path, final boolean hidden, final long size, final Date lastModified) {
        this(path, hidden, size, lastModified, null);
    }
    
    public RemoteFileEntry(final String path, final boolean hidden, final long size, final Date lastModified, final String header) {
        this(path, hidden, size, lastModified, header, null, null);
    }
    
    public RemoteFileEntry(final String path, final boolean hidden, final long size, final Date lastModified, final String header, final String footer, final String label) {
        this.path = null;
        this.hidden = false;
        this.size = 0L;
        this.lastModified = null;
        this.header = null;
        this.path = path;
        this.hidden = hidden;
        this.size = size;
        this.lastModified = lastModified;
        this.header = header;
        // Computed after header has been assigned, so hasHeader reflects the argument passed in.
        this.headerPresent = (this.header != null);
        this.footer = footer;
        this.label = label;
    }
    
    public final boolean hasHeader() {
        return this.headerPresent;
    }
    
    public final String getPath() {
        return this.path;
    }
    
    public final boolean isHidden() {
        return this.hidden;
    }
    
    /**
     * The only mutator. It lets the size be updated after the entry is created, while every other
     * field stays as constructed.
     */
    public final void setSize(final long size) {
        this.size = size;
    }
    
    public final long getSize() {
        return this.size;
    }
    
    public final Date getLastModified() {
        return this.lastModified;
    }
    
    public final String getHeader() {
        return this.header;
    }
    
    public final String getFooter() {
        return this.footer;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
