/*
 * Acts as a file manager for export results. It reports the protocol name "export" and a shared
 * icon, but declines every reading operation. Every capability query answers false, the size and
 * date queries return -1 and 0, and any call that would open, read or seek within a file throws
 * UnsupportedOperationException. Callers therefore have to check the support flags before calling
 * the matching methods. releaseResources does nothing, because no file is ever opened here.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.CompositeFileManager;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.ManagerSpecVersion;
import com.tortaria.logmx.mgr.ParsingSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.UiHelper;

public class ExportResultManager extends CompositeFileManager implements ParsingSource
{
    private String currentUrl;
    /**
     * Set once in the static block and shared by every instance.
     */
    private static Icon fileIcon;

    public ExportResultManager()
    {
        this.currentUrl = null;
    }

    @Override
    public String getName() {
        return "File export manager";
    }

    /**
     * Throws unconditionally, so this manager cannot be opened through a LogURL the way other
     * managers are.
     */
    public void init(final LogURL logURL, final String fileName) throws Exception {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public String getProtocolName()
    {
        return "export";
    }

    public String getCurrentURL()
    {
        return null;
    }

    public Icon getFileTypeIcon()
    {
        return ExportResultManager.fileIcon;
    }

    public boolean supportFileDelete()
    {
        return false;
    }

    public boolean supportFileFlush()
    {
        return false;
    }

    public ManagerSpecVersion getSpecificationVersion()
    {
        return ManagerSpecVersion.V1_2;
    }

    public boolean supportRandomAccess()
    {
        return false;
    }

    public boolean supportHeaderReading()
    {
        return false;
    }

    public LogURL getTemplateLogURL() {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public String getURLPattern() {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public String readLine() throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public LogFileInfo prepareForReading() throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public boolean deleteFile()
    {
        return false;
    }

    public boolean flushFile()
    {
        return false;
    }

    public long getCurrentFileLastModifDate()
    {
        return 0L;
    }

    /**
     * Returns -1 rather than 0, which keeps an unknown size apart from an empty file's size.
     */
    public long getCurrentFileSize()
    {
        return -1L;
    }

    public byte[] readFileHeader(final int size) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public AutoRefreshLineInfo readLineAtOffset(final long offset) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public long getCurrentOffset()
    {
        throw new UnsupportedOperationException("Unsupported feature for ExportResultManager");
    }

    public void releaseResources(final boolean cleanReferences)
    {
    }

    static {
        // Runs once at class initialization, so every instance returns the same icon object.
        ExportResultManager.fileIcon = new ImageIcon(UiHelper.picPath("gfx_export_result_file.png"));
    }
}
