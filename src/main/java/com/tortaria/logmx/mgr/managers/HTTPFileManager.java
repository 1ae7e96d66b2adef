package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;

import javax.swing.Icon;

/**
 * Reads a file from a non-secured web server: the HTTPS manager's reading over plain HTTP.
 */
public class HTTPFileManager extends HTTPSFileManager {

    private static LogURL templateUrl = null;
    private static final Icon fileTypeIcon = getIconFile("gfx_http_file.png");
    public static final Icon fileTypeIcon32 = getIconFile("gfx_http_file32.png");
    /** Icon of the web server choice in the open logs wizard. */
    public static final Icon WIZARD_ICON = fileTypeIcon32;

    @Override
    public String getName() {
        return "HTTP file manager";
    }

    @Override
    public LogURL getTemplateLogURL() {
        if (templateUrl == null) {
            templateUrl = createTemplateUrl(getDefaultPort());
        }
        return templateUrl;
    }

    @Override
    public Icon getFileTypeIcon() {
        return HTTPFileManager.fileTypeIcon;
    }

    @Override
    public Icon getFileTypeIcon32x32() {
        return fileTypeIcon32;
    }

    @Override
    public String getProtocolName() {
        return "http";
    }

    @Override
    protected int getDefaultPort() {
        return 80;
    }
}
