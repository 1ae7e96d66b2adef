/*
 * Adds SSL/TLS to the FTP file manager. init reads three settings from the parsed LogURL: crypto
 * protocol, explicit or implicit mode, and data protection level. createClient builds an
 * FTPSClient from the first two. onConnected sends PBSZ and PROT with the third whenever it is not
 * "NONE". buildLogURL declares these same parameter names with the same defaults, so the template,
 * the extra URL keys and init all agree. The settings are kept per instance, while the template
 * LogURL is cached in a static field shared by all instances.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;

import javax.swing.Icon;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * File manager for files read using SSL FTP protocol only (FTPS).
 * See {@link FTPFileManager} for more details.
 */
public class FTPSFileManager extends FTPFileManager {

    /**
     * Choices offered by the "Data protection" enum parameter. The first entry, "NONE", is the
     * default and makes onConnected skip PBSZ/PROT. The other entries are PROT levels and are sent
     * to the server as they stand.
     */
    private static String[] protectionLevels;
    static {
        protectionLevels = new String[] { "NONE", "C", "S", "E", "P" };
    }
    /**
     * Reads the array filled by the static block above, so this declaration must stay after that
     * block; static initializers run in textual order, and before it the array is still null.
     */
    private static String defaultDataProtection = protectionLevels[0];

    /**
     * Reading a static declared further down is fine here because class initialization finishes
     * before any instance exists; init overwrites the value anyway.
     */
    private CryptoProtocol cryptoProtocol = defaultCryptoProtocol;
    private boolean explicitMode = true;
    private String dataProtection = defaultDataProtection;

    private static final Icon fileTypeIcon = getIconFile("gfx_ftps_file.png");
    public static final Icon fileTypeIcon32 = getIconFile("gfx_ftps_file32.png");

    private static final CryptoProtocol defaultCryptoProtocol = CryptoProtocol.SSL;

    @Override
    public void init(LogURL logURL, String completeURL) throws Exception {
        super.init(logURL, completeURL);
        LogURLParameter param;

        param = logURL.getParameter("Crypto protocol");
        if (param != null && param.getValue() != null) {
            // The stored value must be a String naming a CryptoProtocol constant. Any other name
            // makes valueOf throw, and init fails.
            cryptoProtocol = CryptoProtocol.valueOf((String) param.getValue());
        } else {
            cryptoProtocol = defaultCryptoProtocol;
        }

        param = logURL.getParameter("Explicit mode");
        if (param != null && param.getValue() != null) {
            explicitMode = (Boolean) param.getValue();
        } else {
            explicitMode = true;
        }

        param = logURL.getParameter("Data protection");
        if (param != null && param.getValue() != null) {
            // Taken as given; onConnected passes this exact text to PROT.
            dataProtection = param.getValue().toString();
        } else {
            dataProtection = defaultDataProtection;
        }
    }

    public String getProtocolName() {
        return "ftps";
    }

    @Override
    protected final String getExtraParameters() {
        // Optional query keys c, e and r map to the three parameters that init reads by name.
        return "[?c={Crypto protocol}]"
                + "[?e={Explicit mode}]"
                + "[?r={Data protection}]";
                
    }

    @Override
    public Icon getFileTypeIcon() {
        return fileTypeIcon;
    }

    @Override
    public Icon getFileTypeIcon32x32() {
        return fileTypeIcon32;
    }

    @Override
    final LogURL buildLogURL(LogURLParameter file) {
        final LogURL ret = new LogURL();

        ret.addParameter(new LogURLParameter("Login",
                LogURLParameterType.LOGIN));
        ret.addParameter(new LogURLParameter("Host",
                LogURLParameterType.HOST));
        // The port defaults to 21 in both modes; implicit mode, usually on 990 as the tooltip
        // says, needs the port entered by hand.
        ret.addParameter(new LogURLParameter("Port",
                LogURLParameterType.INTEGER, 21, true));
        ret.addParameter(file);

        LogURLParameter param;
        param = new LogURLParameter("Passive mode",
                LogURLParameterType.BOOLEAN, false, true);
        param.setTooltip(
            "Use Passive mode if you are behind a firewall or if the"
            + " FTP server does not support Active mode");
        ret.addParameter(param);

        param = new LogURLParameter("Crypto protocol",
                            LogURLParameterType.ENUM,
                            defaultCryptoProtocol, true,
                            CryptoProtocol.values());
        param.setTooltip(
            "Set, for explicit mode, the cryptographic protocol to use");
        ret.addParameter(param);

        param = new LogURLParameter("Explicit mode",
                            LogURLParameterType.BOOLEAN,
                            true, true);
        param.setTooltip(
            "Use Explicit mode to request an encrypted connection (no"
            + " encryption if not supported by server)."
            + " Use Implicit mode (port 990 by default)"
            + " to let the server decide");
        ret.addParameter(param);

        param = new LogURLParameter("Data protection",
                            LogURLParameterType.ENUM,
                            defaultDataProtection, true,
                            protectionLevels);
        param.setTooltip(
            "Security level for data connection (\"PROT\"): 'C'lear,"
            + " 'S'afe, Confid'E'ntial, 'P'rivate, or 'NONE' for no security");
        ret.addParameter(param);

        return ret;
    }

    private static LogURL templateUrl = null;

    @Override
    public LogURL getTemplateLogURL() {
        if (templateUrl == null)
            templateUrl = buildLogURL(new LogURLParameter("File",
                    LogURLParameterType.FILEPATH));
        return templateUrl;
    }

    @Override
    protected final FTPClient createClient() {
        final FTPSClient ret;
        // Any protocol other than SSL selects "TLS". The second argument is the implicit flag, so
        // explicitMode true gives false here: the session starts in clear and then requests
        // encryption.
        if (cryptoProtocol == CryptoProtocol.SSL) {
            ret = new FTPSClient("SSL", !explicitMode);
        } else {
            ret = new FTPSClient("TLS", !explicitMode);
        }
        // Uses the JVM default trust manager to validate server certificates
        ret.setTrustManager(null);
        return ret;
    }

    @Override
    protected final void onConnected(FTPClient client) throws Exception {
        // With dataProtection "P" this sends PBSZ 0 and then PROT P. PBSZ must come before PROT
        // under the FTPS standard. With "NONE" nothing is sent.
        if (client instanceof FTPSClient &&
                !defaultDataProtection.equals(dataProtection)) {
            ((FTPSClient) client).execPBSZ(0);
            ((FTPSClient) client).execPROT(dataProtection);
        }
    }

    @Override
    public String getShortFilename() {
        return getFileName();
    }

    @Override
    public String getName() {
        return "FTPS file manager";
    }
}
