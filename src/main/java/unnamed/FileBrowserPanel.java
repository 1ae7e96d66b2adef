/*
 * Shows a directory listing from a ReadableLogSource as a table under a clickable breadcrumb bar,
 * and lets the user move through directories and pick entries to open. The constructor and
 * navigateTo both get their rows from fetchEntries, which lists currentPath, sorts the result and
 * trims it. They then call rebuildPathBar, which turns currentPath into links. currentPath is the
 * only navigation state: navigateTo sets it before listing and restores the old value if the
 * listing fails, so the table and bar only show a path that could be read. openSelected either
 * navigates through goUp or navigateTo, or hands the chosen paths to the RemoteManagerPanel as one
 * joined string.
 */
package unnamed;

import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.managers.ReadableLogSource;
import com.tortaria.logmx.mgr.managers.RemoteDirectoryManager;
import com.tortaria.logmx.mgr.managers.RemoteFileEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class FileBrowserPanel extends JPanel {
	private final ReadableLogSource manager;
	/**
	 * True when the manager is a RemoteDirectoryManager; openSelected builds its paths differently
	 * in that case.
	 */
	private final boolean isLocal;
	
	private FileTable fileTable=null;
	/**
	 * Starts at root and may end with a slash; code that joins paths strips one trailing slash
	 * first.
	 */
	private String currentPath="/";
	private RemoteManagerPanel handler=null;
	private JDialog dialog=null;
	private JPanel pathPanel=null;
	private static final ImageIcon arrowIcon=new ImageIcon(UiHelper.picPath("gfx_right_arrow.png"));
	private final JScrollPane pathScroll;
	final Font linkFont;
	MouseListener linkListener=null;
	
	// Placeholder row standing for the entries left out of the listing
	public static final RemoteFileEntry overflowEntry=new RemoteFileEntry("",false,0L,new Date());
	
	public FileBrowserPanel(ReadableLogSource manager, RemoteManagerPanel handler,
	    JDialog dialog, String startPath) {
		this.manager=manager;
		this.handler=handler;
		this.dialog=dialog;
		isLocal=(manager instanceof RemoteDirectoryManager);
		
		setLayout(new BorderLayout());
		
		final JButton closeBtn=new JButton("Close browser");
		closeBtn.addActionListener(new CloseButtonListener(this, handler));
		
		linkFont=
		        new JLabel().getFont().deriveFont(Font.BOLD);
		
		pathPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		
		final JPanel tmpPanel=new JPanel(new BorderLayout());
		
		pathScroll=
		        new PathScrollPane(this, pathPanel,
		                JScrollPane.VERTICAL_SCROLLBAR_NEVER,
		                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pathScroll.setBorder(null);
		
		// Must exist before rebuildPathBar runs below, because every PathLink reads linkFont and
		// registers linkListener in its constructor.
		linkListener=new PathLabelMouseListener(this);
		
		List<RemoteFileEntry> files=null;
		
		if (startPath != null && startPath.length() > 0)
			currentPath=startPath.trim();
		
		// A failed listing shows an error and yields null; the panel still opens at the start
		// path, with an empty table.
		files=fetchEntries();
		
		if (files == null)
			files=new ArrayList<RemoteFileEntry>();
		
		rebuildPathBar();
		tmpPanel.add(pathScroll, BorderLayout.CENTER);
		tmpPanel.add(closeBtn, BorderLayout.EAST);
		
		fileTable=new FileTable(this, manager.isNested());
		
		fileTable.setEntries(files);
		
		add(new JScrollPane(fileTable), BorderLayout.CENTER);
		add(tmpPanel, BorderLayout.NORTH);
	}
	
	/**
	 * Lists currentPath while the dialog shows a wait cursor, which finally always resets. It
	 * sorts the entries with hidden ones first and trims the list. On any failure it shows an
	 * error dialog and returns null, which navigateTo uses to roll back.
	 */
	private List<RemoteFileEntry> fetchEntries() {
		List<RemoteFileEntry> list=null;
		try {
			dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			list=manager.listFiles(currentPath);
			// A null list is turned into an exception so it takes the same error path as a failed
			// listing.
			if (list == null)
				throw new Exception("Manager returned a 'null' list.");
			
			// Runs only after a successful listing; if manager is not also a LogFileManager, the
			// cast failure is reported like a listing error.
			AutoRefreshManager.releaseManager((LogFileManager)manager);
		} catch (final Exception err) {
			err.printStackTrace();
			DialogUtils.showError("Error while browsing directory \""
			        + currentPath + "\":\n"
			        + AppUtils.describeException(err), dialog);
			return null;
		} finally {
			dialog.setCursor(Cursor.getDefaultCursor());
		}
		
		// We display list in sorted order:
		Collections.sort(list, new EntryComparator(this));
		
		try {
			// The try only throws, so the catch block always runs and every listing is trimmed.
			throw new ValidationException();
		} catch (final Exception exc) {
			// Only the first 10 files are kept, the others are counted
			int i=0;
			int nrDisplayedHidden=0;
			final Iterator<RemoteFileEntry> it=list.iterator();
			while (it.hasNext()) {
				// Because of short-circuiting, i counts only non-hidden entries, so every hidden
				// entry is kept. For example, with 13 non-hidden entries the first 10 in sorted
				// order stay and 3 are removed.
				if (!it.next().isHidden() && ++i > 10) {
					nrDisplayedHidden++;
					it.remove();
				}
			}
			if (nrDisplayedHidden > 0) {
				// overflowEntry is one static object shared by every panel, so each trimmed
				// listing overwrites its size, here with the removed count.
				overflowEntry.setSize(nrDisplayedHidden);
				list.add(overflowEntry);
			}
		}
		
		return list;
	}
	
	/**
	 * Decides between navigating and opening. When createLogFileReader is true and the selection
	 * has no non-hidden entry, the first hidden entry is entered, with ".." going up. Otherwise
	 * paths are collected and passed to handler.setFilePath.
	 */
	public final void openSelected(List<RemoteFileEntry> fileSelection,
	    boolean createLogFileReader) {
		// Navigation only happens when no file is part of the selection:
		boolean filesFound=false;
		for (RemoteFileEntry fe : fileSelection) {
			if (!fe.isHidden()) {
				filesFound=true;
				break;
			}
		}
		
		final Set<String> filePaths=new LinkedHashSet<String>();
		
		for (RemoteFileEntry fe : fileSelection) {
			
			String fullFilePath=fe.getPath();
			// Strips one trailing slash, so "/var/log/" becomes "/var/log" and root "/" becomes
			// "", which keeps the joins below from doubling slashes.
			final String tmpCDPath=currentPath.replaceFirst("^(.*)\\/$", "$1");
			if (fe.isHidden()) {
				final boolean isParentDir=fullFilePath.equals("..");
				if (isLocal && !isParentDir) {
					// At root, tmpCDPath is empty, so entry "logs" becomes "/logs"; a path without
					// a leading slash gets one added.
					if (tmpCDPath.length() == 0)
						filePaths.add('/' + fullFilePath);
					else
						if (tmpCDPath.startsWith("/"))
							filePaths.add(tmpCDPath + '/' + fullFilePath);
						else
							filePaths.add('/' + tmpCDPath + '/' + fullFilePath);
				}
				// The return means only the first hidden entry in the selection decides where to
				// go; the rest are ignored.
				if (createLogFileReader && !filesFound) {
					// Navigate
					if (isParentDir) {
						goUp();
					} else
						navigateTo(tmpCDPath + "/" + fullFilePath);
					return;
				}
			} else {
				String filePath;
				if (isLocal) {
					if (tmpCDPath.startsWith("/"))
						filePath=tmpCDPath;
					else
						filePath='/' + tmpCDPath;
				} else
					filePath=tmpCDPath + "/" + fullFilePath;
				// The LinkedHashSet drops duplicate paths but keeps selection order.
				filePaths.add(filePath);
			}
		}
		
		final List<String> list=new ArrayList<String>(filePaths);
		handler.setFilePath(LogParser.joinQuoted(list),
		        createLogFileReader);
	}
	
	/**
	 * Lists newPath and, only if that succeeds, swaps the table rows and rebuilds the bar. If the
	 * handler releases its manager while browsing, the manager is re-initialized first; an error
	 * there is shown, but navigation still goes ahead.
	 */
	final void navigateTo(String newPath) {
		
		if (handler.isBrowseReleasing()) {
			try {
				handler.initFileManager();
			} catch (final Exception err) {
				err.printStackTrace();
				DialogUtils.showError(
				        "Error while initializing Manager:\n\n"
				                + AppUtils.describeException(err), dialog);
			}
		}
		
		final String oldPath=currentPath;
		
		currentPath=newPath;
		final List<RemoteFileEntry> files=fetchEntries();
		if (files == null) {
			// Restoring the old path keeps currentPath in step with what the table and bar still
			// show.
			currentPath=oldPath;
			return;
		}
		// The old rows are cleared before the new list is set; refresh then makes the table
		// redraw.
		fileTable.clearEntries();
		fileTable.setEntries(files);
		fileTable.refresh();
		rebuildPathBar();
		
		// Retain the focus on the table so that we can continue
		// navigating through it using the keyboard:
		fileTable.requestFocus();
	}
	
	/**
	 * Splits currentPath into one link per element, each holding its absolute path. For example,
	 * "/var/log" splits into "", "var" and "log", giving links "/", "var" and "log" with paths
	 * "/", "/var" and "/var/log".
	 */
	private void rebuildPathBar() {
		pathPanel.removeAll();
		String[] names=currentPath.split("/");
		// "/".split("/") gives an empty array, so root is shown as a single "/" link.
		if (names.length == 0) {
			names=new String[] {
			        "/"
			};
		}
		String absolutePath="";
		PathLink link=null;
		for (int i=0; i < names.length; ++i) {
			final String name=names[i];
			absolutePath+="/" + name;
			// Collapses the doubled leading slash that the empty first element produces, for
			// example "//var" to "/var". A relative path such as "a/b" still gets absolute links
			// "/a" and "/a/b".
			absolutePath=absolutePath.replaceFirst("^\\/\\/(.*)$", "/$1");
			link=new PathLink(this, name.equals("") ? "/" : name);
			link.path=absolutePath;
			pathPanel.add(link);
			if (i != names.length - 1) {
				pathPanel.add(new JLabel(arrowIcon));
			}
		}
		GuiUtils.revalidateContainer((Container)pathPanel);
		GuiUtils.revalidateContainer((Container)pathScroll);
		GuiUtils.revalidateContainer(dialog.getContentPane());
		
		// The bar height is reset after revalidating, because adding or removing links can show or
		// hide the horizontal scrollbar.
		final Dimension dim=pathScroll.getPreferredSize();
		dim.height=pathBarHeight();
		pathScroll.setPreferredSize(dim);
	}
	
	/**
	 * Returns 20 pixels, or 35 when the horizontal scrollbar is visible to make room for it.
	 * pathScroll is null until the constructor assigns it, and in that case the height is 20.
	 */
	final int pathBarHeight() {
		return (pathScroll == null)
		        || (!pathScroll.getHorizontalScrollBar().isVisible()) ? 20 : 35;
	}
	
	// Called when Backspace is pressed or ".." is opened
	public final void goUp() {
		// At root there is nothing above, so it only beeps.
		if (currentPath.equals("/")) {
			AppUtils.beep2();
		} else {
			String newPath;
			final String oldPath=
			        currentPath.replaceFirst("^(.*)\\/$", "$1");
			// For "/var/log", lastSlash is 4, giving "/var"; for "/var", it is 0, giving "/"; for
			// a relative "logs", there is no slash, giving "logs/..", which is left for the source
			// to resolve.
			final int lastSlash=oldPath.lastIndexOf('/');
			if (lastSlash == -1) {
				newPath=oldPath + "/..";
			} else
				if (lastSlash == 0) {
					newPath="/";
				} else {
					newPath=oldPath.substring(0, lastSlash);
				}
			navigateTo(newPath);
		}
	}
	
	public final FileTable getFileTable() {
		return fileTable;
	}
}
