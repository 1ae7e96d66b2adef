/*
 * Reads a remote log file over FTP: init() takes the connection values from the URL parameters,
 * connect() opens and logs in one or two FTPClient connections, and lines are read from a RETR
 * stream wrapped in a LineReader. The main client carries the file transfer, delete, flush and
 * directory listings, while statsClient, created only when file data is read, lists the file for
 * its size and date so that a listing never has to share the control connection with an open
 * transfer. Stream reopening, file info, reads and listings synchronize on READ_MUTEX. The offset
 * field holds the byte position of the next read, so readLineAtOffset reopens the stream only when
 * a request is not sequential. When file info or a listing fails because the connection was lost,
 * the code reconnects once, and only if an earlier connect fully succeeded.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;
import com.tortaria.logmx.mgr.ProxySettings;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPHTTPClient;
import org.apache.commons.net.ftp.FTPReply;

import unnamed.FtpHelper;
import unnamed.LineReader;
import unnamed.MainWindow;
import unnamed.PasswordCipher;
import unnamed.ProtocolLogListener;
import unnamed.ProxyManager;

/**
 * Log file manager FTP.
 *
 **/
public class FTPFileManager extends LogFileManager implements ReadableLogSource {

    private static final Pattern URL_PATTERN = Pattern.compile("^(?:ftps?://)?(.*?)(?:\\?[a-z]=(.*?))*$");
    private static final Icon fileTypeIcon = getIconFile("gfx_ftp_file.png");
    public static final Icon fileTypeIcon32 = getIconFile("gfx_ftp_file32.png");

    /**
     * Shared by all instances and bumped on every connect() call, giving logger names such as
     * "FTP#0" and "FTP#1".
     */
    private static int connectionCounter = 0;
    /**
     * Built once by getTemplateLogURL() and then shared by all instances, since the field is
     * static.
     */
    private static LogURL templateURL = null;

    private String login = null;
    private String host = null;
    private String filePath = null;
    private int port = 0;
    private boolean passiveMode = false;

    /**
     * If true, indicate a stable and valid connection
     */
    private boolean connected = false;


    /**
     * Control connection used for the RETR stream, delete, flush and directory listing;
     * statsClient below exists only after a connect with readData true and is used only to list
     * the file for its size and date.
     */
    FTPClient client = null;
    FTPClient statsClient = null;

    /**
     * A non-null reader means an earlier RETR may still be open, which openStreamAt must finish
     * before it sends a new one.
     */
    LineReader lineReader = null;
    private InputStream inputStream = null;
    private String url = null;
    private String directory = null;
    String fileName = null;
    /**
     * Byte position of the next read; connect sets it to 0, readLineAtOffset sets it from the
     * reader position and readFileHeader sets it to the number of bytes read.
     */
    private long offset = 0;
    boolean busy;
    private AppLogger logger = null;

    ConnectionWatchdog handler = null;

    private final String urlPattern;

    public FTPFileManager() {
        urlPattern = getProtocolName() + "://{Login}@{Host}[:{Port}]/{File}[?p={Passive mode}]"
                + getExtraParameters();
    }

    @Override
    public String getName() {
        return "FTP file manager";
    }

    /**
     * Parameters are added in the order Login, Host, Port (default 21), the caller's path
     * parameter, then Passive mode (default false). The path parameter is passed in so the same
     * set can carry a different kind of path.
     */
    LogURL buildLogURL(LogURLParameter fileParam) {
        LogURL url = new LogURL();
        url.addParameter(new LogURLParameter("Login", LogURLParameterType.LOGIN));
        url.addParameter(new LogURLParameter("Host", LogURLParameterType.HOST));
        url.addParameter(new LogURLParameter("Port", LogURLParameterType.INTEGER, 21, true));
        url.addParameter(fileParam);
        LogURLParameter passive = new LogURLParameter("Passive mode", LogURLParameterType.BOOLEAN, false, true);
        passive.setTooltip("Use Passive mode if you are behind a firewall or if the FTP server does not support Active mode");
        url.addParameter(passive);
        return url;
    }

    @Override
    public LogURL getTemplateLogURL() {
        if (templateURL == null) {
            templateURL = buildLogURL(new LogURLParameter("File", LogURLParameterType.FILEPATH));
        }
        return templateURL;
    }

    @Override
    public String getURLPattern() {
        return urlPattern;
    }

    protected String getExtraParameters() {
        return "";
    }

    @Override
    public void init(LogURL logURL, String url) throws Exception {
        LogURLParameter loginParam = logURL.getParameter("Login");
        LogURLParameter hostParam = logURL.getParameter("Host");
        LogURLParameter fileParam = logURL.getParameter("File");
        LogURLParameter portParam = logURL.getParameter("Port");
        LogURLParameter passiveParam = logURL.getParameter("Passive mode");

        this.login = loginParam.getValue().toString();
        this.host = hostParam.getValue().toString();
        this.filePath = fileParam.getValue().toString();
        this.port = (portParam.getValue() == null ? 21 : ((Integer) portParam.getValue()).intValue());

        if (passiveParam != null && passiveParam.getValue() != null) {
            this.passiveMode = (Boolean) passiveParam.getValue();
        } else {
            this.passiveMode = false;
        }
        this.url = url;

        if (filePath.length() != 0 && !filePath.startsWith("/")) {
            filePath = "/" + filePath;
        }
    }

    /**
     * Hook for subclasses that need another client class; it is used only when no proxy is in
     * effect.
     */
    protected FTPClient createClient() {
        return new FTPClient();
    }

    /**
     * Hook called right after each socket connect, before passive mode is set and before login.
     */
    protected void onConnected(FTPClient client) throws Exception {
    }

    /**
     * Try to open an FTP connection to the server
     */
    private final LogFileInfo connect(boolean readData) throws Exception {

        // Stays false until both logins succeed, so a reconnect() that runs during a failing
        // connect returns null instead of looping.
        connected = false;

        String loggerName = "FTP#" + connectionCounter++;
        if (logger == null) {
            logger = AppLogger.getLogger(loggerName);
        }

        // AppConfig.cxTimeout is in seconds, so a value of 30 gives a timeout of 30000 ms for
        // connect, socket reads and data transfers.
        int timeout = 1000 * AppConfig.cxTimeout;

        ProxySettings proxySettings = ProxyManager.getProxySettings(host, "socket", getClass());
        boolean useProxy = proxySettings.useProxy();
        // No proxy is used for FTPS: the user is warned and the connection is made directly, while
        // proxySettings still reports the proxy in later error text.
        if (proxySettings.useProxy() && getProtocolName().equals("ftps")) {
            DialogUtils.showWarning("Unable to use a proxy for FTPS, will try without proxy.", MainWindow.getInstance());
            useProxy = false;
        }
        if (useProxy) {
            if (proxySettings.useLogin()) {
                // FTPHTTPClient tunnels the FTP connection through the HTTP proxy, with or without
                // proxy credentials. Each client gets its own tunnel.
                client = new FTPHTTPClient(proxySettings.getHost(), proxySettings.getPort(), proxySettings.getLogin(), proxySettings.getPasswd());
                if (readData) {
                    statsClient = new FTPHTTPClient(proxySettings.getHost(), proxySettings.getPort(), proxySettings.getLogin(),
                            proxySettings.getPasswd());
                }
            } else {
                client = new FTPHTTPClient(proxySettings.getHost(), proxySettings.getPort());
                if (readData) {
                    statsClient = new FTPHTTPClient(proxySettings.getHost(), proxySettings.getPort());
                }
            }
        } else {
            client = createClient();
            if (readData) {
                statsClient = createClient();
            }
        }
        client.setDefaultTimeout(timeout);

        if (readData) {
            statsClient.setDefaultTimeout(timeout);
            // Stats-channel commands are logged only at FINER, under the logger name with "-stats"
            // appended.
            if (logger.isLoggable(Level.FINER)) {
                ProtocolLogListener protoListener = ProtocolLogListener.create(AppLogger.getLogger(loggerName + "-stats"),
                        Level.FINER);
                statsClient.addProtocolCommandListener(protoListener);
            }
        }

        // log the FTP protocol commands
        if (LogMXMain.getInstance().hasLoggingConfig()) {
            client.addProtocolCommandListener(ProtocolLogListener.create(logger, Level.INFO));
        }

        // Tells the catch block which connect failed, so the error text comes from statsClient
        // only if the main client had already connected.
        boolean isClientConnected = false;
        try {
            logger.info("Connecting \"" + login + "@" + host + ":" + port + "\"...  (" + readData + ", " + useProxy + ", "
                    + filePath + ")");
            client.connect(host, port);
            isClientConnected = true;
            onConnected(client);
            if (readData) {
                statsClient.connect(host, port);
                onConnected(statsClient);
            }
            // Passive mode is a local setting that affects only later data connections, so it is
            // applied after connect.
            if (passiveMode) {
                client.enterLocalPassiveMode();
                if (readData) {
                    statsClient.enterLocalPassiveMode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorDetails = FtpHelper.replyText(readData && isClientConnected ? statsClient : client);
            // We must close client at this point;
            if (client.isConnected()) {
                disconnectQuietly(client);
            }
            if (readData && statsClient.isConnected()) {
                disconnectQuietly(statsClient);
            }
            String proxyMsg = "(" + (proxySettings.useProxy() ? "proxy \"" + proxySettings.getHost() + ":" + proxySettings.getPort() + "\" used)"
                    : "no proxy used)");
            throw new Exception("Unable to connect to FTP server " + proxyMsg + "\n" + "(not a login/password issue"
                    + " => network/proxy issue? server not listening on port " + port + "?)\n\n"
                    + AppUtils.describeException(e) + "\n\n" + errorDetails, e);
        }

        // These timeouts need an open socket, so they are set only after a successful connect.
        // Hidden files are listed so that dot-files can still be found by name.
        client.setSoTimeout(timeout);
        client.setDataTimeout(timeout);
        client.setListHiddenFiles(true);
        if (readData) {
            statsClient.setSoTimeout(timeout);
            statsClient.setDataTimeout(timeout);
            statsClient.setListHiddenFiles(true);
        }

        // Only the main client's greeting reply is checked; a non-positive reply closes both
        // sockets.
        int reply = client.getReplyCode();

        if (!FTPReply.isPositiveCompletion(reply)) {
            disconnectClients(readData);
            throw new Exception("FTP server refused connection");
        }

        // Ask for password
        char[] passTxt = getOrAskUserPassword(login, host);
        // A null result means no password was given; both sockets are closed before failing.
        if (passTxt == null) {
            disconnectClients(readData);
            throw new Exception("No password specified.");
        }

        char[] pass = PasswordCipher.decrypt(new String(passTxt));

        boolean hasLogged = false;
        boolean hasLoggedStats = false;
        String message = null;
        try {
            hasLogged = client.login(login, new String(pass));
            if (!hasLogged) {
                message = FtpHelper.replyText(client);
            } else {
                // The stats login is tried only after the main login succeeds, and message takes
                // the reply text of whichever login failed.
                if (readData && !(hasLoggedStats = statsClient.login(login, new String(pass)))) {
                    message = FtpHelper.replyText(statsClient);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Here hasLogged true means the exception came from the stats login, so the stats
            // reply text is the one shown.
            message = FtpHelper.replyText(hasLogged ? statsClient : client);
            disconnectClients(readData);
            if (!hasLogged) {
                throw new Exception("Unable to login to FTP server:\n" + AppUtils.describeException(e) + "\n\n"
                        + message, e);
            } else if (readData) {
                throw new Exception("Unable to login to FTP server for stats channel:\n" + AppUtils.describeException(e) + "\n\n"
                        + message, e);
            }
        }

        if (!hasLogged) {
            disconnectClients(readData);
            throw new Exception("Unable to login to FTP server.\n\n" + message);
        }

        // The main session is logged out before disconnecting, because only the stats login
        // failed.
        if (readData && !hasLoggedStats) {
            client.logout();
            disconnectClients(readData);
            throw new Exception("Unable to login to FTP server for stats channel.\n\n" + message);
        }

        // Set before the file is opened, so a connection loss inside getCurrentFileInfo below may
        // already trigger a reconnect.
        connected = true;

        LogFileInfo fileInfo = null;
        if (readData) {
            // Binary type keeps sizes and restart offsets in raw bytes, with no line-ending
            // conversion.
            client.setFileType(FTP.BINARY_FILE_TYPE);

            String[] filepathinfo = FtpHelper.splitPath(filePath);
            directory = filepathinfo[0];
            fileName = filepathinfo[1];
            // Both clients change into the file's directory because fetchFileInfo lists the file
            // by its bare name.
            client.changeWorkingDirectory(directory);
            statsClient.changeWorkingDirectory(directory);
            fileInfo = getCurrentFileInfo();
            openStreamAt(0);
            offset = 0;
        }

        // Start network watchdog
        handler = new ConnectionWatchdog(this);
        ConnectionWatchdog.start(handler);

        client.setKeepAlive(true);
        if (readData) {
            statsClient.setKeepAlive(true);
        }
        return fileInfo;
    }

    @Override
    public LogFileInfo prepareForReading() throws Exception {
        return connect(true);
    }

    /**
     * Starts a RETR at a byte offset. Callers update the offset field themselves; this method does
     * not.
     */
    private final void openStreamAt(long offset) throws Exception {
        synchronized (READ_MUTEX) {
            // Since the last tail sequence, ftpclient may be in incoherent state
            // we must force protocol to end.
            if (lineReader != null) {
                // try to set very short timeouts prior to calling "completePendingCommand()"
                try {
                    client.setSoTimeout(1 * 1000);
                    client.setDataTimeout(1 * 1000);
                } catch (Exception ex) {
                    // ignore...
                }
                try {
                    lineReader.close();
                    client.completePendingCommand();
                } catch (Exception ex) {
                    System.err.println("Warning: error while cancelling previous file " + " input stream: " + ex);
                }
                // reset timeouts to values set in configuration page
                int timeout = 1000 * AppConfig.cxTimeout;
                client.setSoTimeout(timeout);
                client.setDataTimeout(timeout);
            }
            try {
                // The restart offset is sent as REST before the RETR, so the server starts the
                // transfer at that byte.
                client.setRestartOffset(offset);
                inputStream = client.retrieveFileStream(filePath);
            } catch (Exception e) {
                e.printStackTrace();
                String tip = "";
                // Only a socket timeout adds the hint to switch to the other transfer mode.
                if (e instanceof SocketTimeoutException) {
                    tip = "Seems to be a network issue, please retry in " + (passiveMode ? "'Active'" : "'Passive'")
                            + " mode (File > Open > FTP Manager).\n\n";
                }
                throw new Exception("Unable to open file \"" + filePath + "\" for reading.\n"
                        + "(NOT a login/password issue, connection is OK)\n\n" + tip + "Unexpected error:\n"
                        + AppUtils.describeException(e), e);
            }

            // A null stream means the server refused the transfer, so its reply text is the only
            // detail available.
            if (inputStream == null) {
                throw new Exception("Unable to open file \"" + filePath + "\" for reading.\n"
                        + "(NOT a login/password issue, connection is OK)\n\nUnexpected error:\n"
                        + FtpHelper.replyText(client));
            }
        } // synchronized

        // Decompression and character decoding are applied outside the lock; the reader starts its
        // position count at offset, so getPosition() returns absolute file positions.
        inputStream = getDecompressedStream(filePath, inputStream);
        InputStreamReader isr = new InputStreamReader(inputStream, getEncoding());
        lineReader = new LineReader(isr, 16384, offset);
    }

    @Override
    public String readLine() throws Exception {
        return lineReader.readLine();
    }

    @Override
    public String getCurrentURL() {
        return url;
    }

    /**
     * Returns "" for null and returns the input unchanged when it does not match; otherwise group
     * 1 is passed to PathUtils.displayName.
     */
    public static String extractPath(String url) {
        if (url == null) {
            return "";
        }
        Matcher m = URL_PATTERN.matcher(url);
        if (m.matches()) {
            return PathUtils.displayName(m.group(1));
        } else {
            return url;
        }
    }

    @Override
    public String getShortFilename() {
        return fileName;
    }

    @Override
    public LogFileInfo getCurrentFileInfo() {
        synchronized (READ_MUTEX) {
            try {
                FTPFile fileattrs = fetchFileInfo(statsClient);
                long fileSize = fileattrs.getSize();
                long modDate = fileattrs.getTimestamp().getTimeInMillis();
                return new LogFileInfo(fileSize, modDate);
            } catch (Exception e) {
                e.printStackTrace();
                if (FtpHelper.isConnectionLost(e)) {
                    try {
                        LogFileInfo fd = reconnect(true);
                        if (fd != null) {
                            return fd;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Could not reconnect
                    }
                }
                return new LogFileInfo(-1, 0);
            }
        }
    }

    /**
     * Lists only fileName in the current directory and uses the first entry. A null list, an empty
     * list or a null entry each throw, with the server reply captured under the lock so it belongs
     * to this LIST.
     */
    private final FTPFile fetchFileInfo(FTPClient ftp) throws Exception {
        FTPFile[] list = null;
        String replyText = null;
        synchronized (READ_MUTEX) {
            try {
                list = ftp.listFiles(fileName);
            } catch (Exception e) {
                e.printStackTrace();
                replyText = FtpHelper.replyText(ftp);
                throw new Exception("Unable to access file \"" + filePath + "\".\n" + "Unexpected error:\n"
                        + AppUtils.describeException(e) + "\n\n" + replyText, e);
            }
            replyText = FtpHelper.replyText(ftp);
        }
        if (list == null) {
            throw new Exception("Unable to access file \"" + filePath + "\".\n" + "\n" + replyText);
        }
        if (list.length == 0) {
            throw new Exception("No file \"" + fileName + "\" found in directory \"" + directory + "\"." + "\n\n" + replyText);
        }
        FTPFile fileattrs = list[0];
        if (fileattrs == null) {
            throw new Exception("Unable to access file \"" + fileName + "\" in directory \"" + directory + "\" (null returned).\n"
                    + "\n" + replyText);
        }
        return fileattrs;
    }

    @Override
    public long getCurrentFileLastModifDate() {
        // When the file info cannot be read, this gives the date 0 from the LogFileInfo(-1, 0)
        // fallback.
        LogFileInfo fileInfo = getCurrentFileInfo();
        if (fileInfo != null) {
            return fileInfo.getFileDate();
        } else {
            return 0;
        }
    }

    @Override
    public long getCurrentFileSize() {
        // When the file info cannot be read, this gives -1.
        LogFileInfo fileInfo = getCurrentFileInfo();
        if (fileInfo != null) {
            return fileInfo.getFileSize();
        } else {
            return -1;
        }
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
    public String getProtocolName() {
        return "ftp";
    }

    @Override
    public void releaseResources(boolean mayBeRelaunched) {
        if (!mayBeRelaunched) {
            new ClosingThread(this, "LogMX_FTPClosing").start();
        }
    }

    /**
     * Reconnects to the FTP server after a connection loss; returns null if no connection was established before.
     */
    private LogFileInfo reconnect(boolean readData) throws Exception {
        if (!connected) {
            return null;
        }
        logger.info("Reconnecting...");
        if (null != handler) {
            ConnectionWatchdog.stop(handler);
        }
        disconnectQuietly(client);
        if (readData) {
            disconnectQuietly(statsClient);
        }
        return connect(readData);
    }

    /**
     * Try to disconnect quietly, no exception thrown by this routine
     */
    static void disconnectQuietly(FTPClient client) {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disconnectClients(boolean readData) {
        disconnectQuietly(client);
        if (readData) {
            disconnectQuietly(statsClient);
        }
    }

    protected final String getFileName() {
        return fileName;
    }

    @Override
    public ManagerSpecVersion getSpecificationVersion() {
        return ManagerSpecVersion.V1_2;
    }

    @Override
    public boolean supportFileDelete() {
        return true;
    }

    @Override
    public boolean supportFileFlush() {
        return true;
    }

    @Override
    public boolean supportHeaderReading() {
        return true;
    }

    @Override
    public boolean supportRandomAccess() {
        return true;
    }

    @Override
    public boolean deleteFile() {
        boolean result = true;
        String exceptionDesc = "";
        synchronized (READ_MUTEX) {
            try {
                result = client.deleteFile(fileName);
                if (result) {
                    result = client.completePendingCommand();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
                exceptionDesc = "\n\n" + AppUtils.describeException(e);
            }
            if (!result) {
                String replyText = FtpHelper.replyText(client);
                String errorMsg = "FTP delete command failed for file \"" + fileName + "\" in \"" + directory + "\":"
                        + exceptionDesc + "\n" + replyText;
                throw new RuntimeException(errorMsg);
            }
        }
        return result;
    }

    @Override
    public boolean flushFile() {
        // Make sure there are no pending commands still
        // waiting on from earlier operations
        try {
            client.completePendingCommand();
        } catch (IOException ex) {
            ex.printStackTrace();
            System.err
                    .println("Warning: error during \"completePendingCommand()\" before flushing file in \"flushFile()\": "
                            + AppUtils.describeException(ex));
        }
        boolean result = true;
        Exception exception = null;
        String exceptionDesc = "";
        synchronized (READ_MUTEX) {
            try {
                // Storing an empty stream under the file's name replaces the remote file with zero
                // bytes. Like deleteFile, this returns true or throws, and the cause is kept when
                // there is one.
                InputStream input = new ByteArrayInputStream(new byte[] {});
                result = client.storeFile(fileName, input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
                exception = e;
                exceptionDesc = "\n\n" + AppUtils.describeException(e);
            }
            if (!result) {
                String replyText = FtpHelper.replyText(client);
                String errorMsg = "FTP flush command failed for file \"" + fileName + "\" in \"" + directory + "\":"
                        + exceptionDesc + "\n" + replyText;
                if (exception == null) {
                    throw new RuntimeException(errorMsg);
                } else {
                    throw new RuntimeException(errorMsg, exception);
                }
            }
        }
        return result;
    }

    @Override
    public byte[] readFileHeader(int bufSize) throws Exception {
        int readCount = 0;
        byte[] result;
        synchronized (READ_MUTEX) {
            openStreamAt(0);
            if (bufSize < 0) {
                bufSize = (int) getCurrentFileSize();
                if (bufSize < 0) {
                    offset = 0;
                    throw new Exception("Unable to get the size of file \"" + filePath + "\".");
                }
            }
            byte[] buf = new byte[bufSize];

            int n;
            // Keeps reading until the buffer is full or read() returns 0 or less, because one read
            // may return fewer bytes than asked for.
            while (readCount < bufSize && (n = inputStream.read(buf, readCount, bufSize - readCount)) > 0) {
                readCount += n;
            }

            if (readCount == bufSize) {
                result = buf;
            } else if (readCount <= 0) {
                result = new byte[0];
            } else {
                result = new byte[readCount];
                System.arraycopy(buf, 0, result, 0, readCount);
            }
        }
        offset = readCount;
        return result;
    }

    @Override
    public AutoRefreshLineInfo readLineAtOffset(long reqOffset) throws Exception {
        String line = null;
        synchronized (READ_MUTEX) {
            if (offset != reqOffset) {
                openStreamAt(reqOffset);
            }
            line = lineReader.readLine();
            offset = lineReader.getPosition();
        }
        AutoRefreshLineInfo result = new AutoRefreshLineInfo(line, lineReader.isEof());
        return result;
    }

    @Override
    public long getCurrentOffset() {
        return offset;
    }

    @Override
    public final void authenticate() throws Exception {
        connect(false);
    }

    @Override
    public final boolean isNested() {
        return false;
    }

    // ----------------------------------------------------------------------------
    // ReadableLogSource methods for the "directory browsing"
    // ----------------------------------------------------------------------------

    @Override
    public final List<RemoteFileEntry> listFiles(String directory) throws Exception {
        // Retries once after reconnecting without file data, and only on a lost connection; other
        // errors are rethrown.
        try {
            return listDirectoryOnce(directory);
        } catch (Exception e) {
            if (FtpHelper.isConnectionLost(e)) {
                e.printStackTrace();
                reconnect(false);
                return listDirectoryOnce(directory);
            }
            throw e;
        }
    }

    private List<RemoteFileEntry> listDirectoryOnce(String directory) throws Exception {
        synchronized (READ_MUTEX) {
            if (!client.changeWorkingDirectory(directory)) {
                throw new Exception("Unable to go to FTP directory \"" + directory + "\"");
            }
            FTPFile[] files = client.listFiles();
            int numFiles = files.length;
            // An empty listing counts as an empty directory only when the reply code is positive;
            // otherwise it is reported as an error.
            if (numFiles == 0) {
                if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                    throw new Exception("Error while reading directory \"" + directory + "\":\n\n" + FtpHelper.replyText(client));
                }
            }
            List<RemoteFileEntry> fileList = new ArrayList<RemoteFileEntry>(numFiles);
            String name = null;
            String link = null;
            long size = 0;
            Date lastModified = null;
            boolean isDir = false;

            for (FTPFile file : files) {
                if (file == null) {
                    continue;
                }
                name = file.getName();
                // "." is always skipped, and ".." is skipped only at the root, so subdirectories
                // keep a way up.
                if (name.equals(".")) {
                    continue;
                }
                if (directory.equals("/") && name.equals("..")) {
                    continue; // ignore parent directory for root
                }

                // A link is treated as a directory when listing its target returns more than one
                // entry; an empty or null result marks it as a file.
                if (file.isSymbolicLink()) {
                    link = file.getLink();
                    FTPFile[] linkFiles = client.listFiles(link);
                    if (linkFiles != null && linkFiles.length != 0) {
                        isDir = linkFiles.length > 1;
                    } else {
                        isDir = false;
                        System.err.println("Can't read link [" + link + "] attribs: " + linkFiles);
                    }
                } else {
                    link = null;
                    isDir = file.isDirectory();
                }

                size = file.getSize();
                Calendar cal = file.getTimestamp();
                // A missing timestamp becomes the epoch, Date(0).
                lastModified = (cal != null ? cal.getTime() : new Date(0));

                RemoteFileEntry entry = new RemoteFileEntry(name, isDir, size, lastModified, link);
                fileList.add(entry);
            }
            return fileList;
        }
    }

}
