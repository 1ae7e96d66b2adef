package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.CompositeFileManager;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;
import com.tortaria.logmx.mgr.ParsingManager;
import com.tortaria.logmx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.FileDeleteException;
import unnamed.FileWatcher;
import unnamed.MergedLogEntry;
import unnamed.UiHelper;
import unnamed.ViewModel;

public class MergedFilesManager extends CompositeFileManager implements ParsingManager
{
    private String mergedUrl;
    /**
     * Returned by isParsing; only setFileNames and setFiles set it.
     */
    private boolean autoRefresh;
    /**
     * Read through isComplete. setChildren sets it from every child, while addChild sets it from
     * the newly added child alone.
     */
    private boolean headerReadable;
    public static final Icon icon;
    public static final Icon icon32;

    public MergedFilesManager()
    {
        this.mergedUrl = null;
        this.autoRefresh = false;
        this.headerReadable = false;
    }

    @Override
    public String getName()
    {
        return "File merge manager";
    }

    @Override
    public void init(final LogURL logURL, final String fileName) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    /**
     * Builds the URL from the names as given, then rebuilds the children in the same order. That
     * keeps position i in the list matched to the i-th name in the URL.
     */
    public final void setFileNames(final List<String> fileNames, final String fileSeparator, final boolean autoRefresh) {
        final String strUrl = "merge://" + encodeFileList(fileNames);
        this.autoRefresh = autoRefresh;
        this.mergedUrl = strUrl;
        super.children.clear();
        ((ArrayList<MergedLogEntry>) super.children).ensureCapacity(fileNames.size());
        for (final String fileName : fileNames) {
            super.children.add(new MergedLogEntry(fileName));
        }
    }

    /**
     * Installs the entries through setChildren, which also sets headerReadable. The URL is then
     * derived from each child manager's current URL rather than from its path, so every entry must
     * be non-null and have a manager.
     */
    public final void setFiles(final List<MergedLogEntry> files, final boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        this.setChildren(files);
        final List<String> fileNames = new ArrayList<String>(files.size());
        for (final MergedLogEntry file : files) {
            fileNames.add(file.getManager().getCurrentURL());
        }
        this.mergedUrl = "merge://" + encodeFileList(fileNames);
    }

    /**
     * Points each non-null child's delegate at the given view model; null slots are skipped.
     */
    public final void applyParameters(final ViewModel owner) {
        for (final MergedLogEntry subFile : super.children) {
            final MergedLogEntry mergeFile = subFile;
            if (mergeFile == null) {
                continue;
            }
            mergeFile.setDelegate(owner);
        }
    }

    public String getProtocolName()
    {
        return "merge";
    }

    public String getCurrentURL()
    {
        return this.mergedUrl;
    }

    public Icon getFileTypeIcon()
    {
        return MergedFilesManager.icon;
    }

    public Icon getFileTypeIcon32x32()
    {
        return MergedFilesManager.icon32;
    }

    /**
     * Copies the given entries in order. headerReadable becomes true only if every non-null
     * entry's manager supports both header reading and random access, and the loop stops at the
     * first one that does not. A null list empties the children and sets the flag false, while an
     * empty list leaves it true.
     */
    public final void setChildren(final List<MergedLogEntry> children) {
        final List<MergedLogEntry> given = (children == null) ? null : new ArrayList<MergedLogEntry>(children);
        super.children.clear();
        boolean complete = true;
        if (given != null) {
            super.children.addAll(given);
            for (final MergedLogEntry subChild : super.children) {
                if (subChild == null) {
                    continue;
                }
                if (subChild.getManager() != null && subChild.getManager().supportHeaderReading() && subChild.getManager().supportRandomAccess()) {
                    continue;
                }
                complete = false;
                break;
            }
        }
        else {
            complete = false;
        }
        this.headerReadable = complete;
    }

    /**
     * Appends one entry, after which headerReadable reflects only this child. It is true when the
     * child has a manager supporting both features. A null child is not added and sets the flag
     * false.
     */
    public final void addChild(final MergedLogEntry child) {
        boolean complete = true;
        if (child != null) {
            super.children.add(child);
            if (child.getManager() == null || !child.getManager().supportHeaderReading() || !child.getManager().supportRandomAccess()) {
                complete = false;
            }
        }
        else {
            complete = false;
        }
        this.headerReadable = complete;
    }

    /**
     * Old painters are disposed before the new watchers are attached. The watchers returned by
     * wrapFile are not kept here, because each child holds its own through setListener.
     */
    public final void startParsing() {
        this.detachFiles();
        for (final MergedLogEntry mergeFile : super.children) {
            final MergedLogEntry mergedLogEntry = mergeFile;
            if (mergedLogEntry == null) {
                continue;
            }
            wrapFile(mergedLogEntry);
        }
    }

    /**
     * Creates a watcher over the entry and its manager and registers it as the entry's listener.
     * It returns the watcher for callers that want a direct handle.
     */
    public static final FileWatcher wrapFile(final MergedLogEntry file) {
        final FileWatcher wrapper = new FileWatcher(file, file.getManager());
        file.setWatcher(wrapper);
        return wrapper;
    }

    /**
     * Disposes each child's painter and clears the reference, so a second call finds nothing to
     * dispose.
     */
    final void detachFiles() {
        for (final MergedLogEntry aChild : super.children) {
            final MergedLogEntry child = aChild;
            if (child == null || child.getPainter() == null) {
                continue;
            }
            child.getPainter().dispose();
            child.setPainter(null);
        }
    }

    /**
     * The filter's position is an index into children, and an out-of-range index yields null
     * instead of an exception. For example, with three children, position 3 or -1 returns null.
     */
    public final MergedLogEntry getParser(final PositionedFilter f) {
        try {
            return super.children.get(f.position);
        }
        catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Joins the names with ';' after escaping literal semicolons. For example, ["a;b.log",
     * "c.log"] becomes "a[semicolon]b.log;c.log", and an empty list gives the empty string.
     */
    public static final String encodeFileList(final List<String> fileList) {
        if (fileList.size() == 0) {
            return "";
        }
        final StringBuilder buffer = new StringBuilder();
        for (final String nextFile : fileList) {
            // Semicolons in names are escaped; the [-fsk-] marker turns into a list separator
            buffer.append(nextFile.replaceAll(";", "[semicolon]").replaceAll("\\Q[-fsk-]\\E", ";"));
            buffer.append(";");
        }
        // Drops the separator appended after the last name.
        return buffer.substring(0, buffer.length() - 1);
    }

    public static final List<String> decodeFileList(final String encodedList) {
        final List<String> files = (List<String>)new ArrayList();
        String urlPart = encodedList;
        if (urlPart.startsWith("merge://")) {
            urlPart = urlPart.substring("merge://".length());
        }
        if (urlPart != null && urlPart.length() != 0) {
            final String[] split = urlPart.split(";");
            for (int i = 0; i < split.length; ++i) {
                files.add(split[i].replaceAll("\\Q[semicolon]\\E", ";"));
            }
        }
        return files;
    }

    public final boolean isParsing() {
        return this.autoRefresh;
    }

    /**
     * Always detaches painters and empties children. Each child manager gets
     * releaseResources(false) only when cleanReferences is false.
     */
    public void releaseResources(final boolean cleanReferences)
    {
        this.detachFiles();
        if (!cleanReferences) {
            for (final MergedLogEntry aChild : super.children) {
                final MergedLogEntry child = aChild;
                if (child == null) {
                    continue;
                }
                final LogFileManager manager = child.getManager();
                if (manager == null) {
                    continue;
                }
                manager.releaseResources(false);
            }
        }
        super.children.clear();
    }

    public ManagerSpecVersion getSpecificationVersion()
    {
        return ManagerSpecVersion.V1_2;
    }

    /**
     * Attempts deletion on every non-null child, continuing after failures. It counts attempts and
     * successes and writes one report line per child that is unsupported or failed. Any shortfall,
     * for example 3 children with 2 deleted, throws FileDeleteException with the report and both
     * counts. Otherwise it returns true, including when there are no children.
     */
    public boolean deleteFile()
    {
        int nbSubFiles = 0;
        int nbDeleted = 0;
        final StringBuilder deleteInfos = new StringBuilder();
        for (final MergedLogEntry mergeFile : super.children) {
            final MergedLogEntry mergedLogEntry = mergeFile;
            if (mergedLogEntry == null) {
                continue;
            }
            ++nbSubFiles;
            final LogFileManager lfm = mergedLogEntry.getManager();
            if (lfm == null || !lfm.supportFileDelete()) {
                deleteInfos.append("  - Deletion operation not supported for file \"" + mergedLogEntry.getPath() + "\"\n");
            }
            else {
                boolean deleted = false;
                String extraInfos = "";
                try {
                    deleted = lfm.deleteFile();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    deleted = false;
                    // An exception counts as a failure, and its description is appended to that
                    // file's report line.
                    extraInfos = ": " + AppUtils.describeException(e);
                }
                if (deleted) {
                    ++nbDeleted;
                }
                else {
                    deleteInfos.append("  - Deletion failed for file \"" + mergedLogEntry.getPath() + "\"" + extraInfos + "\n");
                }
            }
        }
        if (nbDeleted != nbSubFiles) {
            throw new FileDeleteException(deleteInfos.toString(), nbSubFiles, nbDeleted);
        }
        return true;
    }

    /**
     * Uses the same all-or-nothing pattern as deleteFile, but relies on each child's flush support
     * and flushFile. A shortfall throws FileDeleteException carrying the flush report and counts.
     */
    public boolean flushFile()
    {
        int nbSubFiles = 0;
        int nbFlushed = 0;
        final StringBuilder deleteInfos = new StringBuilder();
        for (final MergedLogEntry mergeFile : super.children) {
            final MergedLogEntry mergedLogEntry = mergeFile;
            if (mergedLogEntry == null) {
                continue;
            }
            ++nbSubFiles;
            final LogFileManager lfm = mergedLogEntry.getManager();
            if (lfm == null || !lfm.supportFileFlush()) {
                deleteInfos.append("  - Flush operation not supported for file \"" + mergedLogEntry.getPath() + "\"\n");
            }
            else {
                boolean flushed = false;
                String extraInfos = "";
                try {
                    flushed = lfm.flushFile();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    flushed = false;
                    extraInfos = ": " + AppUtils.describeException(e);
                }
                if (flushed) {
                    ++nbFlushed;
                }
                else {
                    deleteInfos.append("  - Flush failed for file \"" + mergedLogEntry.getPath() + "\"" + extraInfos + "\n");
                }
            }
        }
        if (nbFlushed != nbSubFiles) {
            throw new FileDeleteException(deleteInfos.toString(), nbSubFiles, nbFlushed);
        }
        return true;
    }

    /**
     * True only when every non-null child has a manager that supports deletion. Null slots are
     * ignored, so an empty list answers true.
     */
    public boolean supportFileDelete()
    {
        for (final MergedLogEntry child : super.children) {
            if (child == null) {
                continue;
            }
            final LogFileManager manager = child.getManager();
            if (manager != null && manager.supportFileDelete()) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Follows the same rule as supportFileDelete, applied to flush support.
     */
    public boolean supportFileFlush()
    {
        for (final MergedLogEntry child : super.children) {
            if (child == null) {
                continue;
            }
            final LogFileManager manager = child.getManager();
            if (manager != null && manager.supportFileFlush()) {
                continue;
            }
            return false;
        }
        return true;
    }

    public LogURL getTemplateLogURL() {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    public String getURLPattern() {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    public String readLine() throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    public LogFileInfo prepareForReading() throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    public long getCurrentFileLastModifDate()
    {
        return 0L;
    }

    public long getCurrentFileSize()
    {
        return -1L;
    }

    public byte[] readFileHeader(final int headerSize) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    public AutoRefreshLineInfo readLineAtOffset(final long offset) throws Exception
    {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    public long getCurrentOffset()
    {
        throw new UnsupportedOperationException("Unsupported feature for MergedFilesManager");
    }

    /**
     * Returns headerReadable as last set by setChildren or addChild.
     */
    public final boolean isComplete() {
        return this.headerReadable;
    }

    /**
     * The merged source itself never offers random access or header reading, whatever its children
     * support; isComplete reports on the children instead.
     */
    public boolean supportRandomAccess()
    {
        return false;
    }

    public boolean supportHeaderReading()
    {
        return false;
    }

    static {
        // Both icons are loaded once at class initialization and shared by all instances.
        icon = new ImageIcon(UiHelper.picPath("gfx_merged_file.png"));
        icon32 = new ImageIcon(UiHelper.picPath("item_icon_merge.png"));
    }
}
