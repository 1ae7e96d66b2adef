/*
 * Streams a remote file over HTTPS with HttpURLConnection. init stores host, port and path from
 * the LogURL. prepareForReading opens the connection and records content length and last-modified
 * date. readLine returns lines of the response body until null, and releaseResources closes the
 * reader and connection. Only sequential reading is offered; delete, flush, header reading and
 * random access report false or null. URL construction and the template both go through
 * getProtocolName and getDefaultPort, the only scheme-specific methods.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.Icon;

public class HTTPSFileManager extends LogFileManager {

    private String host = null;
    private String filePath = null;
    private int port = 0;
    private BufferedReader contentReader = null;
    private HttpURLConnection connection = null;
    private String currentUrl = null;
    /**
     * Stays 0 when the response carries no usable last-modified header.
     */
    private long lastModified = 0;
    /**
     * -1 when the server sends no content length.
     */
    private int size = 0;

    /**
     * Built on the first getTemplateLogURL call with that instance's default port, then shared by
     * every instance.
     */
    private static LogURL templateUrl = null;
    private static final Icon fileTypeIcon = getIconFile("gfx_https_file.png");
    public static final Icon fileTypeIcon32 = getIconFile("gfx_https_file32.png");

    public String getName() {
        return "HTTPS file manager";
    }

    @Override
    public LogURL getTemplateLogURL() {
        if (templateUrl == null) {
            templateUrl = createTemplateUrl(getDefaultPort());
        }
        return templateUrl;
    }

    /** Builds the template of a web server URL, with the given default port. */
    static LogURL createTemplateUrl(int defaultPort) {
        // Host is required; Port and File are optional, and File has no default. The names must
        // match those read in init.
        LogURL templateUrl = new LogURL();
        templateUrl.addParameter(new LogURLParameter("Host",
                LogURLParameterType.HOST));
        templateUrl.addParameter(new LogURLParameter("Port",
                LogURLParameterType.INTEGER, defaultPort, true));
        templateUrl.addParameter(new LogURLParameter("File",
                LogURLParameterType.FILEPATH, null, true));
        return templateUrl;
    }

    @Override
    public String getURLPattern() {
        return getProtocolName() + "://{Host}[:{Port}][/{File}]";
    }

    @Override
    public void init(LogURL logURL, String completeURL) throws Exception {
        LogURLParameter hostParam = logURL.getParameter("Host");
        LogURLParameter fileParam = logURL.getParameter("File");
        LogURLParameter portParam = logURL.getParameter("Port");

        // init requires the Host parameter to carry a value.
        host = hostParam.getValue().toString();
        // A missing file means the server root "/"; a missing port falls back to getDefaultPort,
        // 443 here.
        filePath = (fileParam.getValue() == null) ? "/"
                : fileParam.getValue().toString();
        port = (portParam.getValue() == null) ? getDefaultPort()
                : (Integer) portParam.getValue();
        
        currentUrl  = completeURL;
        
        // The URL constructor expects the path to start with a slash, so "logs/app.log" becomes
        // "/logs/app.log"; an empty path is left empty.
        if (!filePath.equals("") && !filePath.startsWith("/"))
            filePath = "/" + filePath;
    }

    public LogFileInfo prepareForReading() throws Exception {
        final URL url = new URL(getProtocolName(), host, port, filePath);
        connection = (HttpURLConnection) url.openConnection();
        this.size = connection.getContentLength();
        this.lastModified = connection.getLastModified();
        // getInputStream performs the request and throws if it fails. The body is decoded with the
        // manager's encoding.
        contentReader = new BufferedReader(new InputStreamReader(connection
                .getInputStream(), this.getEncoding()));
        return new LogFileInfo(this.size, this.lastModified);
    }

    public String readLine() throws Exception {
        // Requires prepareForReading to have run first; returns null once the body is exhausted.
        return contentReader.readLine();
    }

    public String getCurrentURL() {
        return this.currentUrl;
    }

    public long getCurrentFileLastModifDate() {
        return this.lastModified;
    }

    public long getCurrentFileSize() {
        return this.size;
    }

    public Icon getFileTypeIcon() {
        return HTTPSFileManager.fileTypeIcon;
    }

    public Icon getFileTypeIcon32x32() {
        return fileTypeIcon32;
    }

    @Override
    public String getProtocolName() {
        return "https";
    }

    /** Port used when the URL gives none */
    protected int getDefaultPort() {
        return 443;
    }

    /**
     * Closes the reader before dropping the connection. A close failure is only printed, so
     * disconnect still runs.
     */
    public void releaseResources(boolean mayBeRelaunched) {
        if (contentReader != null)
            try {
                contentReader.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        if (connection != null)
            connection.disconnect();
    }

	@Override
	public ManagerSpecVersion getSpecificationVersion() {
		return ManagerSpecVersion.V1_2;
	}

	@Override
	public boolean supportFileDelete() {
		return false;
	}

	@Override
	public boolean supportFileFlush() {
		return false;
	}

	@Override
	public boolean supportHeaderReading() {
		return false;
	}

	@Override
	public boolean supportRandomAccess() {
		return false;
	}

	@Override
	public boolean deleteFile() {
		return false;
	}

	@Override
	public boolean flushFile() {
		return false;
	}

	@Override
	public byte[] readFileHeader(int nbBytesToRead) throws Exception {
		// Header reading is declared unsupported, so no bytes are returned.
		return null;
	}

	@Override
	public AutoRefreshLineInfo readLineAtOffset(long lineOffset)
			throws Exception {
		return null;
	}

	@Override
	public long getCurrentOffset() {
		// Random access is unsupported, so no offset is tracked.
		return 0;
	}

}
