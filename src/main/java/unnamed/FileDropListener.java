/*
 * Handles drops onto the main window. A drop is accepted as a file list or as a single URL, turned
 * into absolute paths with folders reported and skipped, and passed to MainWindow.openFiles as
 * MergeSettings requests. buildOpenRequests picks a merge mode from whether a current tab is ready
 * and how many files were dropped, asking the user or reading the stored open preference. All
 * requests share that mode and differ only in their path.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.OpenMode;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.MessageChoiceDialog;
import com.tortaria.logmx.util.gui.MessageType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listens for file drop events on the whole window.
 */
public final class FileDropListener implements DropTargetListener {		
	/** DnD instance. */
	private static FileDropListener instance = null;
	
	/** URL flavor for DnD support. */
	private final DataFlavor urlFlavor;

	/** Parent window. */
	private MainWindow window = null;
	
	/** Get instance. */
	public static FileDropListener getInstance(MainWindow window) {
		// Lazily created and reused; the window passed on later calls is ignored.
		if (instance == null) {
			instance = new FileDropListener(window);
		}
		return instance;
	}
	
	/** Class constructor. */
	private FileDropListener(MainWindow window) {
		this.window = window;
		
		//initialize URL flavor
		DataFlavor uf = null;
		try {
			// If the URL class cannot be found, the flavor stays null after the stack trace is
			// printed.
			uf = new DataFlavor("application/x-java-url;class=java.net.URL");
		} 
		catch (ClassNotFoundException e) { e.printStackTrace(); }
		urlFlavor = uf;
	}
	
	//------------------------------------------------------------------------
	//DropTargetListener implementation begin
	//------------------------------------------------------------------------
	
	/** 
	 * Accepts the drag.
	 */
	public final void dragEnter(DropTargetDragEvent dtde) {
		// Any drag is accepted on entry; the content type is only checked in drop.
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
    }

	/** Files dropped. */
    public final synchronized void drop(DropTargetDropEvent dtde) {
        // Records whether acceptDrop was called, so the error path can end the drop with
        // dropComplete(false) instead of rejecting it.
        boolean accepted = false;
        try {
        	Transferable tr = dtde.getTransferable();
        	java.util.List fileList;
        	
        	//retrieve data
        	if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
        		dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        		accepted = true;
        		// The raw list is read without checks; its elements are cast to File further down.
        		fileList = (java.util.List) tr.getTransferData(DataFlavor.javaFileListFlavor);
        	}
        	else if (tr.isDataFlavorSupported(urlFlavor)) {
        		dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        		accepted = true;
        		URL url = (URL) tr.getTransferData(urlFlavor);
        		fileList = new ArrayList<File>();
        		File dropped;
        		// Converting through the URI is tried first; if it throws, the raw path part of
        		// the URL is used instead.
        		try { dropped = new File(url.toURI()); }
        		catch (Exception ex) { dropped = new File(url.getFile()); }
        		fileList.add(dropped);
        	}
    		else {
    			// Neither flavor is available: the user is told, the drop is rejected, and the
    			// method returns before dropComplete.
    			DialogUtils.showError("Unsupported Drag'n'Drop operation,\nplease drop only normal files here!", window);
    			dtde.rejectDrop();
    			return;
    		}
        	
        	//process files dropped
        	if (!fileList.isEmpty()) {
        		//collect file paths
        		java.util.List<String> urls = new ArrayList<String>(fileList.size());
                java.util.Iterator<?> iterator = fileList.iterator();
                File file;
                while (iterator.hasNext()) {
                	file = (File) iterator.next();
                	// Folders are reported one by one and skipped. If only folders were dropped,
                	// openFiles still receives an empty request list, and no choice dialog appears
                	// because numFiles is 0.
                	if (file.isDirectory()) {
                		DialogUtils.showError("You have dropped folder \"" + file.getAbsolutePath() + "\", \nplease drop only normal files here!", window);
                		continue;
                	}
        			urls.add(file.getAbsolutePath());
                }
        		
        		//open files
        		window.openFiles(buildOpenRequests(urls), null);
        	}

        	// Success is signalled even when nothing was opened.
        	dtde.getDropTargetContext().dropComplete(true);
        } 
        catch (Exception e) {
        	e.printStackTrace();
        	DialogUtils.showError("Unable to open the dropped files:\n" + e.getMessage(), window);
        	// Once acceptDrop has been called the drop must be completed, not rejected.
        	if (accepted) {
        		dtde.dropComplete(false);
        	}
        	else {
        		dtde.rejectDrop();
        	}
        }
    }
	
	/** Builds open requests. */
	private List<MergeSettings> buildOpenRequests(List<String> filesToFopen) {
		//ask what to do
		int numFiles = filesToFopen.size();
		// Together with numFiles, this selects one of three branches: asking to merge the files
		// together, asking among three choices, or handling a single file.
		boolean hasCurrent = window.isCurrentTabReady();
		int result = 0;
		int offset = 0;
		// This template is copied once per path, so every request gets the same merge mode.
		MergeSettings settings = MergeSettings.createDefault();
		List<MergeSettings> newRequests = new ArrayList<MergeSettings>(filesToFopen.size());
		MergeMode mergeType = MergeMode.NO_MERGE;
		
		//ask action for the request
		MessageChoiceDialog mcd;
		// No ready tab and 2 or more files: choice 1 merges them into one tab; any other choice
		// keeps NO_MERGE.
		if (!hasCurrent && numFiles > 1) {
			//no tabs, and more than one files to open: simple ask
			String[] items = {"Open files in new tabs", "Merge files in one tab"};
			mcd = new MessageChoiceDialog(MainWindow.getInstance(), "Please choose the action to perform:",
					"Open files", items, MessageType.QUESTION, false);
			result = mcd.showAndGetSelection();
			if (result == 1) {
				mergeType = MergeMode.SPECIFIED_FILES;
			}
		}
		else if (!hasCurrent || numFiles != 1) {
			// Only a ready tab with 2 or more files asks here. With no ready tab and 0 or 1 file,
			// or a ready tab and 0 files, NO_MERGE is kept without a dialog.
			if (hasCurrent && numFiles > 1) {
				//current tab, and more than 1 file to open: ask open mode		
				String[] items = {"Open files in new tabs", "Merge files in one new tab", "Merge files with current file"};
				mcd = new MessageChoiceDialog(MainWindow.getInstance(), "Please choose the action to perform:",
						"Open files", items, MessageType.QUESTION, false);
				result = mcd.showAndGetSelection();
				// Choice indexes follow the item order: 1 merges into a new tab, 2 merges with the
				// current file, anything else opens new tabs.
				if (result == 1) {
					mergeType = MergeMode.SPECIFIED_FILES;
				}
				else if (result == 2) {
					mergeType = MergeMode.WITH_CURRENT;
				}
			}
		}
		else {
			//current tab, and 1 file to open: ask merge mode			
			if (AppConfig.openFileAction == OpenMode.ASK) {
				// Reached only with a ready current tab and exactly one file. With ASK the user
				// chooses; a stored MERGE merges without asking; any other stored mode keeps
				// NO_MERGE.
				String[] items = {"Open file in a new tab", "Merge file with current file"};
				mcd = new MessageChoiceDialog(MainWindow.getInstance(), "Please choose the action to perform:",
						"Open files", items, MessageType.QUESTION, true);
				result = mcd.showAndGetSelection();
				// offset is the index of the merge item, 1.
				offset = 1;
				if (result == offset) {
					mergeType = MergeMode.WITH_CURRENT;
				}
				//update user settings
				if (mcd.isDontAskAgainSelected()) {
					// The remembered preference maps choice 0 to NEW_TAB and any other result to
					// MERGE.
					AppConfig.openFileAction = result == 0 ? OpenMode.NEW_TAB : OpenMode.MERGE;
				}
			}
			else if (AppConfig.openFileAction == OpenMode.MERGE) {
				mergeType = MergeMode.WITH_CURRENT;
			}
		}
		
		//set settings
		settings.mergeType = mergeType;
		
		//build open requests
		Iterator<String> iterator = filesToFopen.iterator();
		while (iterator.hasNext()) {
			//create settings
			MergeSettings request = settings.copy();
			// Each copy differs from the template only by its path; requests keep the order of the
			// dropped files.
			request.urlPattern = iterator.next();
			newRequests.add(request);
		}
		
		return newRequests;
	}
	
	/** Unused. */
    public final void dragExit(DropTargetEvent dte) { }
    
    /** Unused. */
    public final void dragOver(DropTargetDragEvent dtde) { }
    
    /** Unused. */
    public final void dropActionChanged(DropTargetDragEvent dtde) { }
  
	//------------------------------------------------------------------------
	//DropTargetListener implementation end
	//------------------------------------------------------------------------
}
