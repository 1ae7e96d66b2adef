/*
 * An FTPS directory manager that changes its parent's display name, protocol, icons and URL
 * pattern, and builds the FTPS file URL for each file in the browsed directory. Its URL adds
 * crypto, explicit-mode and data-protection options to the directory options. Each file URL is
 * built by filling an FTPSFileManager template with this manager's connection values.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.UrlPatterns;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.UiHelper;

public class FTPSDirectoryManager extends FTPDirectoryManager {

    private static String displayName = "FTPS directory manager";
    private final String urlPattern2;
    private static Icon fileTypeIcon2 = new ImageIcon(UiHelper.picPath("gfx_ftps_dir.png"));
    public static final Icon fileTypeIcon32 = new ImageIcon(UiHelper.picPath("gfx_ftps_dir32.png"));

    {
        String urlPattern = "ftps-dir" + "://{Login}@{Host}[:{Port}]/{File}[?p={Passive mode}]";
        // Added FTPS and directory parameters:
        urlPattern2 = urlPattern.replaceAll("File", "Directory") + "[?c={Crypto protocol}][?e={Explicit mode}][?r={Data protection}]"
                + "[?f={Files filter}][?i={Interlace merge}][?a={Auto-refresh}]";
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public String getProtocolName() {
        return "ftps-dir";
    }

    @Override
    public Icon getFileTypeIcon() {
        return fileTypeIcon2;
    }

    @Override
    public Icon getFileTypeIcon32x32() {
        return fileTypeIcon32;
    }

    @Override
    public String getURLPattern() {
        return urlPattern2;
    }

    @Override
    public final String buildPath(String fileName) {
        String newFilePath = directory + '/' + fileName;

        // Ask FTP manager to build the new url
        if (templateUrl == null) {
            FTPSDirectoryManager usefulMethodsHolder = this;
            FTPFileManager fileManager = usefulMethodsHolder.createFileManager();
            templateUrl = fileManager.getTemplateLogURL();
            templatePattern = fileManager.getURLPattern();
        }
        LogURL logUrl = (LogURL) templateUrl.clone();
        logUrl.getParameter("Login").setValue(url.getParameter("Login").getValue());
        logUrl.getParameter("Host").setValue(url.getParameter("Host").getValue());
        logUrl.getParameter("Port").setValue(url.getParameter("Port").getValue());
        logUrl.getParameter("File").setValue(newFilePath);
        logUrl.getParameter("Passive mode").setValue(url.getParameter("Passive mode").getValue());
        logUrl.getParameter("Crypto protocol").setValue(url.getParameter("Crypto protocol").getValue());
        logUrl.getParameter("Explicit mode").setValue(url.getParameter("Explicit mode").getValue());
        logUrl.getParameter("Data protection").setValue(url.getParameter("Data protection").getValue());

        String newUrl = UrlPatterns.fillTemplate(templatePattern, logUrl);
        return newUrl;
    }

    @Override
    protected final FTPFileManager createFileManager() {
        return new FTPSFileManager();
    }

}
