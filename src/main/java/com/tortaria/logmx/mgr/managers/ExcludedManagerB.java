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

/**
 * Manager holding the parameters of a file search ("search" protocol).
 */
public class ExcludedManagerB 
       extends CompositeFileManager
       implements ParsingSource
{
    private String currentUrl = null;
    private String fileFilter = null;
    private String searchScope = null;
    private String searchText = null;

    /**
     * Loaded once when the class initializes and shared by every instance.
     */
    private static Icon fileTypeIcon = new ImageIcon(UiHelper.picPath("gfx_search_result_file.png"));
    
    public String getName()
    {
        return "File search manager";
    }

    /**
     * Always throws, so the only way to configure this manager is setSearchParameters.
     */
    public void init(LogURL logUrl, String filter) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }

    public final void setSearchParameters(String searchText, String fileFilter, String searchScope)
    {
        this.currentUrl = "search://"+searchText;
        this.searchText = searchText;
        this.fileFilter = fileFilter;
        this.searchScope = searchScope;
    }

    public String getProtocolName()
    {
        return "search";
    }

    public String getCurrentURL()
    {
        // Returns null if setSearchParameters has not been called yet.
        return this.currentUrl;
    }
    
    public Icon getFileTypeIcon()
    {
        return fileTypeIcon;
    }
    
    public final String getFileFilter()
    {
        return this.fileFilter;
    }
    
    public final String getSearchScope()
    {
        return this.searchScope;
    }
    
    public final String getSearchText()
    {
        return this.searchText;
    }
    
    /*-------------------------------------------
     * unsupported implementations
     *-------------------------------------------*/

    public boolean supportRandomAccess()
    {
        return false;
    }

    public boolean supportHeaderReading()
    {
        return false;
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

    public LogURL getTemplateLogURL()
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }

    public String getURLPattern()
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }

    public String readLine() throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }

    public LogFileInfo prepareForReading() throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }

    public boolean deleteFile()
    {
        return false;
    }
    
    public boolean flushFile()
    {
        return false;
    }

    /**
     * Fixed value, independent of the search parameters.
     */
    public long getCurrentFileLastModifDate()
    {
        return 0;
    }

    /**
     * Fixed -1, independent of the search parameters.
     */
    public long getCurrentFileSize()
    {
        return -1;
    }

    public byte[] readFileHeader(int size) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }
    
    public AutoRefreshLineInfo readLineAtOffset(long lineOffset) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }
    
    public long getCurrentOffset()
    {
        throw new UnsupportedOperationException("Unsupported feature for SearchResultManager");
    }
    
    /**
     * Nothing to release: the manager holds only strings and a shared icon.
     */
    public void releaseResources(boolean mayBeRelaunched)
    {
    }
}
