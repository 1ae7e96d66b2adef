package unnamed;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.managers.SFTPFileManager;

import java.util.ArrayList;
import java.util.List;

/** Utility to find the different possible sftp-server executable location in a given host */
public final class SftpServerFinder {

    /** Well-known locations for sftp-server */
    public static final SftpServerCandidate[] SERVERS =
        new SftpServerCandidate[] {
            new SftpServerCandidate("/usr/libexec/openssh/sftp-server", "(usually RedHat/CentOS)"),
            new SftpServerCandidate("/usr/libexec/sftp-server", "(usually MacOS)"),
            new SftpServerCandidate("/usr/lib/openssh/sftp-server", "(usually Ubuntu)"),
            new SftpServerCandidate("/usr/lib/ssh/sftp-server", "(usually old Linux)"),
            new SftpServerCandidate("/usr/local/libexec/sftp-server", "(usually old OpenSSH)") };

    /**
     * Tries to discover the location of the sftp-server executable binary.
     * 
     * @param urlsftp The SFTP log URL to use for discovering.
     * @return The list of possible sftp-server executable locations found in the host.
     */
    public static List<SftpServerCandidate> findServers(LogURL urlsftp) throws Exception {

        // Force-fill if needed
        LogURLParameter param = urlsftp.getParameter("UserSubstit.");
        if (param != null) {
            param.setValue("n");
        }
        param = urlsftp.getParameter("File");
        if (param == null) {
            param = new LogURLParameter("File", LogURLParameterType.FILEPATH);
            urlsftp.addParameter(param);
        }
        if (param.getValue() == null) {
            param.setValue("file");
        }

        // Open a SFTP connection
        SFTPFileManager fm = new SFTPFileManager();
        try {
            fm.init(urlsftp, "{sftp-server finder}");
            fm.connect();

            // Let's search for the knowns
            List<SftpServerCandidate> ret = new ArrayList<SftpServerCandidate>(2);
            for (SftpServerCandidate candidate : SERVERS) {
                if (fm.fileExists(candidate.path)) {
                    ret.add(candidate);
                }
            }
            return ret;
        } finally {
            fm.releaseResources(false);
        }
    }
}
