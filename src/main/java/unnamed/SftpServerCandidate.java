package unnamed;

import com.tortaria.logmx.util.AppUtils;

/** Represents one available path location for sftp-server binary */
public final class SftpServerCandidate {

    public String path = null;
    public String description = null;

    /**
     * Creates a new candidate.
     * 
     * @param path The path to the sftp-server binary.
     * @param description Optional "usage" description.
     */
    public SftpServerCandidate(String path, String description) {
        this.path = path;
        this.description = description;
    }

    /* (non-Javadoc) @see java.lang.Object#toString() */
    @Override
    public final String toString() {
        return this.path;
    }

    /* (non-Javadoc) @see java.lang.Object#equals(java.lang.Object) */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SftpServerCandidate)) {
            return false;
        }
        SftpServerCandidate cobj = (SftpServerCandidate)obj;
        return AppUtils.areEqual(this.path, cobj.path);
    }
}
