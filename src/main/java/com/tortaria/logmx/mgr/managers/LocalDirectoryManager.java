/*
 * Lists a local directory for the directory manager. listFiles returns the names of a local
 * directory's entries, and buildPath joins the directory and a child name with the platform
 * separator. authenticate does nothing because local access has no login. The template starts with
 * the Directory parameter, followed by whatever the inherited addDirectoryParameters contributes.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.ParsingManager;
import com.tortaria.logmx.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.UiHelper;

/**
 * File manager supporting the "dir" protocol, listing the files of a local
 * directory.
 */
public class LocalDirectoryManager extends RemoteDirectoryManager implements ParsingManager {

    /**
     * Directory is required; the optional query keys f, i and a carry the files filter, interlace
     * merge and auto-refresh settings.
     */
    private static String urlPattern = "dir://{Directory}"
            + "[?f={Files filter}]"
            + "[?i={Interlace merge}]"
            + "[?a={Auto-refresh}]";
    private static Icon fileTypeIcon = new ImageIcon(UiHelper.picPath("gfx_local_dir.png"));

    public static final Icon fileTypeIcon32 = new ImageIcon(UiHelper.picPath("gfx_local_dir32.png"));

    public String getName() {
        return "Local directory manager";
    }

    public String getProtocolName() {
        return "dir";
    }

    public Icon getFileTypeIcon() {
        return fileTypeIcon;
    }

    public Icon getFileTypeIcon32x32() {
        return fileTypeIcon32;
    }

    /** Returns a template showing what should look a valid URL */
    public LogURL getTemplateLogURL() {
        // templateUrl is inherited; it is built once on the first call and reused afterwards.
        if (templateUrl == null) {
            templateUrl = new LogURL();
            templateUrl.addParameter(new LogURLParameter("Directory", LogURLParameterType.LOCAL_DIRECTORY));
            addDirectoryParameters();
        }

        return templateUrl;
    }

    public String getURLPattern() {
        return urlPattern;
    }

    @Override
    public final String buildPath(String child) {
        // With directory "/var/log" and child "app.log", this returns "/var/log/app.log" on a
        // system using '/'.
        return directory + File.separatorChar + child;
    }

    @Override
    public final void authenticate() throws Exception {
    }

    @Override
    public final boolean isNested() {
        return false;
    }

    @Override
    public final List<RemoteFileEntry> listFiles(String realPath) throws Exception {
        // Only each entry's bare name is kept; callers rebuild full paths through buildPath.
        File[] entries = PathUtils.listFiles(new File(realPath), null);
        List<RemoteFileEntry> ret = new ArrayList<RemoteFileEntry>(entries.length);
        for (File entry : entries) {
            ret.add(new RemoteFileEntry(entry.getName()));
        }

        return ret;
    }

}
