package unnamed;

import com.tortaria.logmx.mgr.LogFileInfo;

/** Immutable data encapsulating info about file update. */
public final class FileUpdate {

    /** Updated file */
    private ViewModel file = null;
    /** Whether file content was reduced */
    private boolean reduced = false;
    /** Info about the file */
    private LogFileInfo fileInfo = null;

    // ========================================================================== CONSTRUCTION

    /**
     * Constructor.
     * 
     * @param file    file being updated
     * @param reduced    <code>true</code> if the file size decreased
     * @param fileInfo    info about new file data (may be <code>null</code>)
     */
    public FileUpdate(ViewModel file, boolean reduced, LogFileInfo fileInfo) {
        this.file = file;
        this.reduced = reduced;
        this.fileInfo = fileInfo;
    }

    // ==================================================================== PUBLIC METHODS

    /**
     * File being updated.
     * 
     * @return file being updated
     */
    public final ViewModel getFile() {
        return file;
    }

    /**
     * Whether the file size decreased.
     * 
     * @return <code>true</code> if the file size decreased, <code>false</code> otherwise
     */
    public final boolean isReduced() {
        return reduced;
    }

    /**
     * File info.
     * 
     * @return file info (may be <code>null</code>)
     */
    public final LogFileInfo getFileInfo() {
        return fileInfo;
    }
}
