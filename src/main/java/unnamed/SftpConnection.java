package unnamed;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.MXChannelSftp;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;
import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.mgr.ProxySettings;
import com.tortaria.logmx.mgr.managers.SFTPFileManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.util.Properties;

/**
 * Connection to a SFTP server.
 * Provides several connection modes, including chained sftp + sudo/su (for Unix only).
 */
public final class SftpConnection {

    private String user = null;
    private String host = null;
    private int port = 22;
    private SudoSettings sudo = null;
    private Session session = null;
    private MXChannelSftp channel = null;

    private static final AppLogger LOG = AppLogger.getLogger("SFTPConnectionManager");

    /**
     * Creates a connection manager for a SFTP (or chained sftp + sudo/su) server.
     * 
     * @param user The SFTP user.
     * @param host The host to connect to.
     * @param port The port to connect to.
     * @param sudo The chained sudo/su settings (for Unix only).
     */
    public SftpConnection(String user, String host, int port, SudoSettings sudo) {
        this.user = user;
        this.host = host;
        this.port = port;
        this.sudo = sudo;
    }

    /**
     * Connects, possibly chaining with sftp + sudo/su (for Unix only).
     * 
     * @throws Exception If unable to connect.
     */
    public final void connect() throws Exception {

        // Create the user info
        SshUserInfo sshUserInfo = new SshUserInfo(host, user, "sftp", SFTPFileManager.class);

        // Try to get a private key (if any found) for public key authentication
        JSch jsch = new JSch();
        jsch.setKnownHosts("~/.ssh/known_hosts");
        SshTarget inputs = CommandLine.findStoredPassword(user, host, "sftp");
        boolean addPrivateKey = inputs != null && inputs.getKeyPath() != null;
        String ALL_AUTH_METHODS = SshUtils.authMethods(addPrivateKey);
        if (addPrivateKey) {
            jsch.addIdentity(inputs.getKeyPath());
        }

        // Authentication methods
        Properties sshConfig = new Properties();
        sshConfig.setProperty("StrictHostKeyChecking", "ask");
        sshConfig.setProperty("PreferredAuthentications", ALL_AUTH_METHODS);
        sshConfig.setProperty("MaxAuthTries", "2");

        // Connection parameters
        session = jsch.getSession(user, host, port);
        session.setUserInfo(sshUserInfo);
        session.setTimeout(1000 * AppConfig.cxTimeout);
        session.setConfig(sshConfig);

        // Check if a proxy is needed
        ProxySettings proxy = ProxyManager.getProxySettings(this.host, "sftp", true, true);
        boolean useProxy = proxy != null && proxy.useProxy();
        LOG.info("Connecting for [" + user + "@" + host + ":" + port + "] with [" + ALL_AUTH_METHODS + "], hasPwd="
                 + (inputs != null && inputs.getPassword() != null) + ", proxy=" + useProxy);
        if (useProxy) {
            ProxyHTTP proxyHTTP = new ProxyHTTP(proxy.getHost(), proxy.getPort());
            if (proxy.useLogin()) {
                proxyHTTP.setUserPasswd(proxy.getLogin(), new String(PasswordCipher.decrypt(proxy.getPasswd())));
            }
            session.setProxy(proxyHTTP);
        }

        // Connect
        try {
            session.connect();
        } catch (Exception ex) {
            ex.printStackTrace();

            String proxyWarning = (useProxy ? "\n(Proxy \"" + proxy.getHost() + ":" + proxy.getPort()
                                              + "\" used, maybe you should not use this proxy? Check LogMX Otpions)" : "\n(no proxy used)");

            String serverIdent = null;
            try {
                serverIdent = session.getServerVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean canContactHost = serverIdent != null;
            boolean wrongCredentials = false;

            String msg = null;
            String smsg = ex.getMessage();
            if (smsg != null) {
                smsg = smsg.toLowerCase();
                if (smsg.contains("proxy error")) {
                    msg = "Proxy error (unable to use this proxy).\n" + "Please check your proxy settings in \"Options\" > \"Network\".";
                } else if (smsg.contains("socket is not established") || smsg.contains("java.net.unknownhostexception")) {
                    msg = "Unable to contact host \"" + this.host + "\" on port " + this.port + ".\n" + proxyWarning;
                } else if (smsg.contains("auth fail")) {
                    wrongCredentials = true;
                    msg =
                        "Invalid login/password to connect to host \"" + this.host
                        + "\".\n\nRetype your password or change it in Network Options dialog." + proxyWarning;
                } else if (smsg.contains("java.net.SocketTimeoutException".toLowerCase())) {
                    msg = "Host found but response timeout for host \"" + this.host + "\" on port " + this.port + "." + proxyWarning;
                    canContactHost = false;
                } else {
                    msg =
                        "Unable to connect to host for an unknown reason.\n"
                            + "Please check that a SFTP server is running on \""
                            + this.host
                            + "\" on port "
                            + this.port
                            + ".\nHere is the error caught by the underlying SFTP layer:\n\n"
                            + AppUtils.describeException(ex) + "\n" + proxyWarning;
                }
            } else {
                msg =
                    "Unable to connect to host for an unknown reason.\n" + "Please check that a SFTP server is running on \""
                        + this.host + "\" on port " + this.port + ".\nHere is the error caught by the underlying SFTP layer:\n\n"
                        + AppUtils.describeException(ex) + "\n" + proxyWarning;
            }

            if (wrongCredentials || canContactHost) {
                throw new SftpAuthException(msg, ex);
            }
            throw new Exception(msg, ex);
        }
        sshUserInfo.saveCredentials(); // Password has been validated
        this.channel = openChannel(); // So that we can close all channels later on
        if (this.sudo != null && this.sudo.mode != SudoMode.NONE) {
            // Password has been validated
            sshUserInfo.saveCredentials();
        }
    }

    /**
     * @return The open channel, or <code>null</code> if the connection has not been initialized yet.
     */
    public final MXChannelSftp getChannel() {
        return this.channel;
    }

    /**
     * Opens a SFTP channel on this connection, possibly with sudo/su indirection (for Unix only). The channel must then be closed by calling
     * {@link MXChannelSftp#disconnect()}.
     * 
     * @throws Exception if the connection is not initialized, or if unable to open the new channel.
     */
    public final MXChannelSftp openChannel() throws Exception {
        MXChannelSftp channel = MXChannelSftp.open(session);
        if (this.sudo == null || this.sudo.mode == SudoMode.NONE) {
            channel.connect();
        } else {
            SudoCommand command = null;
            try {
                SudoCommand newCommand = new SudoCommand();
                StringBuilder sb = new StringBuilder("sudo ");
                if (this.sudo.askPassword) {
                    sb.append("-S ");
                } else {
                    sb.append("-n ");
                }
                if (this.sudo.mode == SudoMode.SUDO) {
                    if (this.sudo.loginShell) {
                        sb.append("-i ");
                    }
                    sb.append("-u ").append(this.sudo.user).append(' ');
                } else if (this.sudo.mode == SudoMode.SUDO_SU) {
                    sb.append("su ");
                    if (this.sudo.loginShell) {
                        sb.append("- ");
                    }
                    sb.append(this.sudo.user).append(' ');
                    sb.append("-c ");
                }
                String sftpServerBinPath = AppConfig.sftpServerBinFileLocations.get(this.host);
                if (sftpServerBinPath == null) {
                    throw new Exception(
                        "No path specified for binary file \"sftp-server\", unable to connect using sudo\n(please check your LogMX connection settings for this host).");
                }
                sb.append('"').append(sftpServerBinPath).append('"');
                newCommand.command = sb.toString();
                if (this.sudo.askPassword) {
                    UserInfo userInfo = this.session.getUserInfo();
                    boolean ok = userInfo.promptPassword(
                        "Please enter " + this.user + " password in order to process sudo:");
                    if (ok) {
                        newCommand.password = userInfo.getPassword();
                    }
                }
                // Only set once fully built, so that an earlier failure is reported as a build error
                command = newCommand;
                channel.connectWithInput(command.command, command.password);
            } catch (Exception ex) {
                StringBuilder errmsg = new StringBuilder("Connected to SFTP server, but unable to open a channel using sudo.\n");
                if (command == null) {
                    errmsg.append("Error while building SFTP command line:");
                } else {
                    errmsg.append("The command executed on SFTP server was:\n\n").append(command.command);
                }
                errmsg.append("\n\n").append(AppUtils.describeException(ex));
                String errmsgS = errmsg.toString();
                LOG.logException(errmsgS, ex);
                channel.disconnect();
                throw new Exception(errmsgS, ex);
            }
        }
        return channel;
    }

    /** Disconnects the session and associated channels (if any) */
    public final void disconnect() {
        if (channel != null) {
            channel.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }
}
