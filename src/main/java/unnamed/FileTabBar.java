/*
 * Draws a horizontal strip of file tabs itself and turns mouse input, file events and menu
 * commands into tab selection, closing, reordering and status marks. The tabs list holds one
 * TabItem per file, and paint() recomputes each item's tabX and tabWidth from its title. The mouse
 * hit tests read those stored values, so tab geometry is only as current as the last paint.
 * Selection is an index into tabs and is reported to FileInfoListener objects as a file ID plus a
 * view model. Closing is passed to the MainWindow as IDs, while file events set modified or
 * accessFailed flags that RefreshThread makes blink through blinkLock, modifiedIds and blinkOn.
 */
package unnamed;

import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Tab bar showing the opened log files.
 */
public final class FileTabBar extends JPanel implements FileChangeListener, FileUpdateListener {
	
    /* List of all the opened tabs, in display order */
    List<TabItem> tabs = new ArrayList<TabItem>();
    
    /* Listeners notified when the selected tab changes */
    private final List<FileInfoListener> listeners = new ArrayList<FileInfoListener>();
    
    
    /* Index for the tab to be currently marked as selected (-1 if no tab is left) */
    int selectedTab = 0;
    
    /* Index of the hovered tab, which displays the close "x" icon (-1 if none) */
    int hoveredTab = -1;
    
    /* Flag indicating if, for the currently hovered tab, the mouse is over
       the close "x" button */
    boolean closeMode = false;
    
    /* Indicates whether the overflow indicator should be displayed
       (if there are more tabs than the space allows for) */
    boolean overflowVisible = false;
    
    /* Indicates whether the overflow icon is hovered or not */
    boolean overflowHovered = false;
    
    /* Indicates whether a drag with the middle mouse button is in progress */
    boolean dragging = false;
    
    /* Index of the tab on which the middle mouse button drag started */
    int dragStartIndex = -1;
    
    /* Reference to the main window controller */
    MainWindow controller = null;
    
    /* Font used by tabs. Initialized in the refreshFont() method */
    private Font tabFont = null;
    
    /* Background colors for the tab and other components */
    private final Paint inactiveGradient;
    private final Paint activeGradient;
    private final Paint inactiveErrorGradient;
    private final Paint activeErrorGradient;
	private final Paint barBackground;
    private final Paint overflowPaint;
    private final Paint scrollShade;
    
    /* Popup menu for the tabs */
    TabContextMenu popupMenu = null;
    
	/* Mode flags set by setScrolling() */
	boolean scrollingRight = false;
    boolean scrollingLeft = false;
	
	/* Offset used when scrolling the tabs */
	int scrollOffset = 0;
    
    /* Source/target indexes of drag and drop operation */
	int dragFrom  = -1;
    int dropIndex = -1;
  
	/* A set of the file IDs which have been modified from external applications */
	HashSet<Integer> modifiedIds = new HashSet<Integer>(4);

	/* Thread that makes the tabs of modified files blink */
	private Thread notifierThread = null;
	
	/* Boolean toggled by the notifierThread for each loop cycle */
	boolean blinkOn = true;
    
    /* Width of the "close" tab icon */
    final int closeIconWidth;
	
	/* Preferred size of the bar when it holds tabs, and when it is empty */
	private static final Dimension tabSize = new Dimension(100, 22);
    /**
     * Returned by getPreferredSize while tabs is empty and tabSize otherwise, so the preferred
     * size changes when the first tab is added or the last one is removed.
     */
    private static final Dimension emptySize = new Dimension(0,0);
	
	/* Various predefined colors */
	private static final Color defaultBorder = new Color(130,130,130);
	/**
	 * Used as the end colour of the selected tab's gradient and for its border and separator
	 * pixel.
	 */
	public static final Color accentColor = GuiUtils.LIGHT_BLUE;
    private static Color lightBorder = new Color(186,186,186);
	
	/* Composite used to fade the text of a blinking (modified) tab */
	private static final Composite hoverComposite = AlphaComposite.getInstance(
			AlphaComposite.SRC_OVER, 0.3f);
	
	/* Icons for the "close tab" buttons */
    private static final Image closeIcon = new ImageIcon(UiHelper.picPath(
			"gfx_tab_close.png")).getImage();
	/**
	 * Drawn instead of closeIcon only when closeMode is set and the mouse is over the close area
	 * of the hovered tab.
	 */
	private static final Image closeIconHot = new ImageIcon(UiHelper.picPath(
			"gfx_tab_close_hot.png")).getImage();
    
    /* Lock object used to wake up the blinking thread */
    static final Object blinkLock = new Object();
    
    /**
     * Captured once in the constructor, so the paints built from it keep that colour even if the
     * component background changes later.
     */
    private final Color background;
    
	/**
	 * Fields are set and the controller is registered before the paints, popup menu, thread and
	 * mouse listeners are created. popupMenu must exist before setScrolling is ever called.
	 */
	public FileTabBar(MainWindow aController) {
        
		/* 1. Initialize fields */
        controller = aController;
        background = getBackground(); 
        // The controller becomes the first selection listener, so it receives every change
        // reported by notifySelectionListeners.
        addSelectionListener(controller);
        refreshFont();
        
        /* 3. Initialize colours */
        inactiveGradient = new GradientPaint(0,2,new Color(245,245,245),0,22,
				lightBorder, false);
        // With cycle set to false, a GradientPaint keeps its end colour past its end point. The
        // selected tab reaches accentColor at y=14, so its lower part is solid accent, while
        // inactive tabs fade to lightBorder only at y=22, the tab bottom. The error variants only
        // change the top colour.
        activeGradient = new GradientPaint(0,2,new Color(235,235,235),0,14,
				accentColor, false);
        inactiveErrorGradient = new GradientPaint(0,2,new Color(255,200,200),0,22,
				lightBorder, false);
        activeErrorGradient = new GradientPaint(0,2,new Color(255,200,200),0,14,
				accentColor, false);
        
        /* Background of the upper half of the tab bar */
        barBackground = new TwoColorPaint(new Color(212,212,212), background, true);
        
        // Same RGB as the background with alpha 10 out of 255, so nearly transparent.
        // overflowPaint and scrollShade pair it with the opaque background in opposite orders.
        final Color translucentWhite = new Color(background.getRed(),
				background.getGreen(),
				background.getBlue(), 10);
        overflowPaint = new TwoColorPaint(translucentWhite, background, false);
			
        scrollShade = new TwoColorPaint(background, translucentWhite, false);
        
        /* 4. Create the tab popup menu */
		popupMenu = new TabContextMenu(this);
        
        /* 5. Instantiate the thread watching over modified files */
		notifierThread = new RefreshThread(this,
				"LogMX_FileModifGUITabNotifier");
		// Without a GUI the thread is created but never started, so modified tabs do not blink.
		if (LogMXMain.getInstance().isGui()) {
			notifierThread.start();
		}
		
		/* 6. Listen to mouse events */
		addMouseListener(new TabClickListener(this));
		addMouseMotionListener(new TabMotionListener(this));
        
        // Used by tabIndexAt to size the vertical extent of the close-button hit area.
        closeIconWidth = closeIcon.getWidth(null);
	}
    
    /**
     * Request to select the tab with lower index in the tab list
     * (wrapping around to the last tab).
     */
    public final void selectPreviousTab() {
        // With zero or one tab there is nothing to switch to.
        if (tabs.size() <= 1) {
            return;
        }
        else {
            // Wraps around: with 3 tabs and selectedTab 0 the result is 2; otherwise it is one
            // less.
            final int tabIndex = selectedTab == 0 ?
                tabs.size() - 1 :
                selectedTab - 1;
            selectIndex(tabIndex);
        }
    }

    /**
     * Request to select the tab with higher index in the tab list
     * (wrapping around to the first tab).
     */
    public final void selectNextTab() {
        if (tabs.size() <= 1) {
            return;
        }
        else {
            // Wraps around: with 3 tabs and selectedTab 2 the result is 0; otherwise it is one
            // more.
            final int tabIndex = selectedTab == tabs.size() - 1 ?
                    0:
                    selectedTab + 1;
            selectIndex(tabIndex);
        }
    }

	/**
	 * Removes the tab with the specified ID. If it was the only tab, the this.selectedTab
	 * field is set to -1
	 * @param tabIndex	[in]	ID of the tab to remove
	 */
	public final void removeTab(int tabIndex, boolean notifyListeners) {

        /* 1. Identify the tab index */
        final int index;
        // The parameter is a tab ID, not a position. It is translated to a list index, and an
        // unknown ID only prints the warning from indexOfId.
        if ((index = indexOfId(tabIndex)) == -1)
            return;
        
		/* 2. Remove the tab descriptor from the this.tabs vector */
		tabs.remove(index);
		
		/* 3. If there are no more tabs, reset this.selectedTab, otherwise update
		      the latter and refresh the GUI */
		if (index >= tabs.size()) {
			// Removing the last entry selects the new last entry; on an emptied list this gives
			// -1, the no-tab value.
			selectedTab = tabs.size() - 1;
		}
		else {
			// Otherwise the selection moves to whichever tab now sits at the removed position,
			// whatever was selected before. Example: with tabs A,B,C and C selected, removing A
			// leaves B,C and selects index 0, i.e. B.
			selectedTab = index;
		}
        
		repaint();
        
        /* 4. If requested, notify listeners of the new selection */
        if (notifyListeners)
            notifySelectionListeners();
	}
    
    /**
     * Sets the icon drawn on the tab
     * @param tabIndex  [in]    ID of the tab where the icon must be set
     * @param tabIcon   [in]    Icon to draw. If value is null, then no icon is set
     */
    public final void setTabIcon(int tabIndex, ImageIcon tabIcon) {
        
        /* 1. Identify the tab by ID */
        int index;
        if ((index = indexOfId(tabIndex)) < 0)
            return;
        
        /* 2. Get the Image object of the ImageIcon */
        Image image = null;
        // A null icon clears any previous image; the change shows at the next paint.
        if (tabIcon != null)
            image = tabIcon.getImage();
        tabs.get(index).icon = image;
        repaint();
    }
    
    /**
     * Linear search for the entry whose tabId matches; the argument is an ID despite its name.
     * Returns the list position, or -1 after printing a warning, and every caller checks for a
     * negative result before indexing.
     */
    private int indexOfId(int tabIndex) {
        for (int i=0;i<tabs.size();i++)
            if (tabs.get(i).tabId == tabIndex)
                return i;
        System.err.println("Warning: no tab found with ID=" + tabIndex);
        return -1;
    }

	/**
	 * Specifically sets the tab selected in the GUI and updates listeners of this
	 * event
	 * @param tabIndex	[in]	Tab index in the this.tabs vector
	 */
	final void selectIndex(int tabIndex) {

		/* 1. Ensure that the tab is visible enough, otherwise scroll as much as needed */
		if (tabIndex >= tabs.size()) {
			// For an out-of-range index the scroll adjustment is skipped, but execution still
			// continues to the selection step below.
			System.err.println("invalid tab index in \"ensureTabIsVisible()\"");
		}
		else {
        
			/* 2. If the tab is hidden or cut (e.g. the beginning or/and end of the tab
			      is invisible), shift the offset so that the tab is fully visible */
			final TabItem selectedTabDescr = tabs.get(tabIndex);
			// Uses the tabX and tabWidth stored by the last paint. If the tab ends less than 20 px
			// past the view's left edge, or starts within 50 px of its right edge or beyond, the
			// offset jumps to the tab's start. Example: width 400, offset 0, tab at 380: 380 >
			// 350, so the offset becomes 380. paint then recomputes the offset around the selected
			// tab.
			final int selectedTabX2 = selectedTabDescr.tabX + selectedTabDescr.tabWidth;
			final int scrollOffset2 = scrollOffset + getWidth();
			if (selectedTabX2 < scrollOffset + 20 ||
					selectedTabDescr.tabX > scrollOffset2 - 50) {
				scrollOffset = selectedTabDescr.tabX;
				repaint();
			}
		}
		
        /* 3. Repaint if needed */
		if (selectedTab != tabIndex) {
			// Repaint and listener calls happen only when the index really changes; reselecting
			// the current tab does nothing here.
			selectedTab = tabIndex;
			repaint();
            
            /* ===========================================
             *    update control tracking selected tabs
			   =========================================== */
            notifySelectionListeners();
            /* =========================================== */    
		}
	}
    
    /**
		Selects the tab with the given ID.
		@param tabId	[in]	ID of the tab to select
	*/
    public final void selectById(int tabId) {
        
        /* 1. Identify the index of the tab referring to the given ID */
        int tabIndex;
        if ((tabIndex = indexOfId(tabId)) < 0)
            return;
        
        /* 2. Select the tab by index */
        selectIndex(tabIndex);
    }
	
	/**
	 * Returns the title string of the tab specified by ID
	 * @param dataFileId	[in]	ID of the tab to return the title for
	 * @return	String which is the title of the specified tab, or null if not found
	 */
	public final String getTabTitle(int dataFileId) {
		int index;
		if ((index = indexOfId(dataFileId)) >= 0) {
			return tabs.get(index).title;
		}
		
		return null;
	}
	
	/**
	 * Sets the tab title
	 * @param dataFileId		[in]	ID of the tab to set the title for
	 * @param tabTitle			[in]	Desired title for the specified tab
	 */
	public final void setTabTitle(int dataFileId, String tabTitle) {
		int index;
		// No repaint here; renameTab repaints after calling this. Because paint measures the title
		// every time, the tab width follows the new title.
		if ((index = indexOfId(dataFileId)) >= 0) {
			tabs.get(index).title = tabTitle;
			controller.getTabs().get(dataFileId).setTitle(tabTitle);
		}
	}
    
    /**
     * Method called when "close all tabs" is selected. It is basically a wrapper
     * for the MainWindow.closeTabs method
     */
    public final void closeAllTabs() {
        
        /* Build data IDs of all tabs, then close them */
        final int[] dataIds = new int[tabs.size()];
        // The bar removes nothing itself. It collects every tab ID in display order and leaves the
        // closing to controller.closeTabs.
        int counter = 0;
        for (TabItem tab : tabs)
            dataIds[counter ++] = tab.tabId;
        controller.closeTabs(dataIds);
    }
    
    /**
     * Closes all tabs except the one that is currently selected
     */
    public final void closeCurrentTab() {
        // Keeps the selected tab and asks the controller, through closeTabAt, to close every other
        // tab.
        closeTabAt(selectedTab);
    }
    
    /**
     * Closes all tabs except the one at the given index by calling the
     * closeTabs() method in the main controller
     * @param tabIdx    [in] Index of the tab to keep
     */
    final void closeTabAt(int tabIdx) {
        
        /* Collect the data IDs of all the other tabs */
        final int[] dataIds = new int[tabs.size() - 1];
        // Requires at least one tab and tabIdx within range, since the array holds exactly
        // tabs.size()-1 IDs. "index" fills the array while "counter" tracks the list position.
        // Example: four tabs and tabIdx 1 give the IDs of tabs 0, 2 and 3.
        int index = 0, counter = 0;
        for (TabItem tab : tabs) {
			
            /* Skip the tab to keep */
            if (counter != tabIdx) {
				dataIds[index ++] = tab.tabId;
			}
            counter ++;
        }
        controller.closeTabs(dataIds);
    }
    
	/**
	 * Add a new tab descriptor, corresponding to the data file with dataFileId
	 * @param title	[in] Tab title
	 * @param dataFileName	[in] Data path or description for the tab tooltip
	 * @param dataFileId	[in]	ID of the data file object
	 * @param dataFileType  [in]   Type associated with this data file. This
	 *                             information is needed to distinguish special
	 *                             tooltips if the tab corresponds to a search
	 *                             result, an export result or a merge
	 */
	public final void addTab(String title, String dataFileName, int dataFileId,
            EntryType dataFileType) {
        
		// The tab is appended at the end and is not selected. Its tabX and tabWidth stay -1 until
		// the next paint measures it.
		tabs.add(new TabItem(this, title, dataFileName, dataFileId, dataFileType));
		updateUI();
		repaint();
	}
    
    /*
     * ===========================================
     * Listener functionalities
     * =========================================== 
     */
        
    /**
     * Notifies listeners of tab selection changes. Methods of listeners
     * are invoked unconditionally.
     */
    private void notifySelectionListeners() {
        
        /* 1. Get the current selected tab ID. If no tab is left, use -1 */
        int dataFileId = -1;
        // Assumes selectedTab is a valid index whenever tabs is not empty.
        if (!tabs.isEmpty())
            dataFileId = tabs.get(selectedTab).tabId;
        
        /* 2. Get the ViewModel object of this tab, or use null if the ID is out
              of the range of the view models list */
        ViewModel fileDescriptor = null;
        // The view model list is indexed by file ID, the same value stored as tabId. An ID outside
        // the list gives a null view model instead of an exception.
        final List<ViewModel> viewModels = MainWindow.getInstance().getTabs();
        if (dataFileId >= 0 && dataFileId < viewModels.size())
            fileDescriptor = viewModels.get(dataFileId);
        
        /* 3. For each listener, notify about the tab selection change */
        for (FileInfoListener listener : listeners) {
            // Listeners are called in registration order, so the controller added by the
            // constructor comes first.
            listener.onTabChanged(dataFileId, fileDescriptor);
        }
    }
    
    /**
     * Registers a listener to the tab selection changes
     * @param listener  [in] Listener to add. If the value is null, it is ignored
     */
    public final void addSelectionListener(FileInfoListener listener) {
        // Null is ignored, but the same listener can be added twice and would then be notified
        // twice.
        if (listener != null)
            listeners.add(listener);
    }
    
    /**
     * Deregisters the given listener
     * @param listener  [in] Listener to remove
     */
    public final void removeSelectionListener(FileInfoListener listener) {
        // List.remove drops only the first matching entry.
        if (listener != null)
            listeners.remove(listener);
    }
	
    /*
     * ===========================================
     * Other bar functionalities
     * =========================================== 
     */
    
    /**
     * Switches to the left scrolling mode
     */
    protected final void startScrollingLeft() {
        // The file controller is switched first, then the local flags and the popup menu items.
        controller.getFileController().startScrollingLeft();
        setScrolling(true, false);
    }
    
    /**
     * Switches to the right scrolling mode
     */
    protected final void startScrollingRight() {
        controller.getFileController().startScrollingRight();
        setScrolling(false, true);
    }
    
    /**
     * Leaves any scrolling mode
     */
    protected final void onScrollEnd() {
        controller.getFileController().stopScrolling();
        setScrolling(false, false);
    }
    
    public final boolean isScrollingRight() {
        return scrollingRight;
    }
    
    public final boolean isScrollingLeft() {
        return scrollingLeft;
    }
    
    /**
     * Copies the tab title in the clipboard
     */
    public final void copyTabTitle(int tabIndex) {
        // tabIndex is a list position, not an ID.
        AppUtils.copyToClipboard(tabs.get(tabIndex).title);
    }
    
    /**
     * Copies in the clipboard the file path (or else the local directory) of the
     * data source specified by this tab, as parsed from the manager's current URL
     * with its URL template.
     */
    public final void openTabFolder(int tabIndex) {
        
        /* 1. Get the ViewModel linked to the tab */
        final ViewModel viewModel = controller.getTabs().get(
                tabs.get(tabIndex).tabId);
        
        /* 2. If the manager linked to the file is null, return */
        final LogFileManager manager = viewModel.getManager();
        // A tab whose view model has no manager has nothing to copy.
        if (manager == null)
            return;
        
        /* 3. Get the template used by the manager. If the manager does not support
              file paths, warn the user and return */
        LogURL templateUrl = null;
        try {
            // A manager that cannot provide a template throws UnsupportedOperationException; the
            // user then gets a warning dialog instead of a copy.
            templateUrl = manager.getTemplateLogURL();
        }
        catch (final UnsupportedOperationException ex) {
            DialogUtils.showWarning(
                    "This manager (" + manager.getName() +
                    ") does not support file paths.", controller);
            return;
        }

        /* 4. If the current URL cannot be matched against the template, return */
        final String currentURL = manager.getCurrentURL();
        // Parameter values are read only after the current URL has matched the manager's template
        // and pattern; a failed match ends silently.
        if (!UrlPatterns.matchUrl(templateUrl,
                            manager.getURLPattern(),
                            currentURL))
        {
            return;
        }

        /* 5. Loop over the template URL parameters to find the file path and the
              local directory */
        Object path1 = null, path2 = null;
        // If several parameters share a type, the last one in the list wins.
        for (LogURLParameter parameter : templateUrl.getParameters()) {

            /* 5.1 Search for file paths */
            if (parameter.getType() == LogURLParameterType.FILEPATH)
                path1 = parameter.getValue();

            /* 5.2 Search for local directories */
            if (parameter.getType() == LogURLParameterType.LOCAL_DIRECTORY)
                path2 = parameter.getValue();
        }
        
        /* 6. Copy the file path if set, otherwise the local directory. If neither
              is set, do nothing */
        Object pathToOpen = null;
        // The file path takes priority over the local directory.
        if (path1 != null)
            pathToOpen = path1;
        else if (path2 != null)
            pathToOpen = path2;
        if (pathToOpen != null)
            AppUtils.copyToClipboard(pathToOpen + "");
    }
    
    /**
     * Copies in the clipboard the current URL of the data source specified by this tab.
     * If the file manager is null, the method does not do anything
     */
    public final void copyTabPath(int tabIndex) {
        
        /* 1. Get the ViewModel linked to the tab index */
        final ViewModel viewModel = controller.getTabs().get(
                tabs.get(tabIndex).tabId);
        
        /* 2. If the manager linked to the file is null, return */
        final LogFileManager manager = viewModel.getManager();
        if (manager == null)
            return;
        
        /* 3. Write the current URL into the clipboard */
        AppUtils.copyToClipboard(manager.getCurrentURL());
    }
	
	/**
	 * Sets the scrolling mode flags and updates the popup menu accordingly.
	 */
    protected final void setScrolling(boolean left, boolean right) {
        // Callers pass at most one true flag. popupMenu.refreshItems is called so the menu
        // reflects the new mode.
        this.scrollingLeft = left;
        this.scrollingRight = right;
        popupMenu.updateEnabledState();
    }
    
    /**
     * Refreshes the tab font
     */
    public final void refreshFont() {
        // Takes the default font of a fresh JLabel, i.e. the current look and feel's label font.
        // Call again after a look-and-feel change so tab widths are measured with the new font.
        tabFont = (new JLabel()).getFont();
    }
    
	/*
	 * ========================================================================
	 * File change notifications
	 * ========================================================================
	 */
	
	@Override
	public final void onUpdate(FileUpdate fileUpdate) {
		// Any update reported for a file starts its tab blinking.
		markModified(fileUpdate.getFile());
	}
	    
    @Override
    public final void onError(ViewModel viewModel, Exception ex) {
		// The exception is only printed. The visible effect is the error gradient and the red
		// tooltip set by setAccessFailed.
		ex.printStackTrace();
        setAccessFailed(viewModel, true);
    }
    
    @Override
    public final void onRefresh(ViewModel viewModel) {
        // A successful refresh clears the failure mark.
        setAccessFailed(viewModel, false);
    }
    
	@Override
	public final void onFileChange(FileChangeEvent event) {
		// A cleared error is treated like an external modification, so the tab blinks.
		markModified(event.getViewModel());
	}
	
	/**
	 * Marks the tab of the specified file as externally modified and updates
	 * the consequent variables.
	 * @param fileDescriptor	[in]	Descriptor for the file that has just
	 *									been modified.
	 */
	private void markModified(ViewModel fileDescriptor) {
		
        /* 1. Identify the data ID of this file (using the ID of the delegate
              if the descriptor is a merge fragment) */
        int dataFileId;
        // A merge fragment has no tab of its own, so the mark goes to the tab of its delegate.
        if (fileDescriptor.getType() == EntryType.TYPE_MERGE_FRAGMENT)
            dataFileId = ((MergedLogEntry) fileDescriptor).getDelegate().getId();
        else
            dataFileId = fileDescriptor.getId();
        
		/* 2. Search for the descriptor that has the same ID, and if such descriptor
		      is found and not already marked, mark it as modified */
        int tabIndex;
		if ((tabIndex = indexOfId(dataFileId)) < 0)
			return;
        TabItem descr = tabs.get(tabIndex);
        // An already marked tab returns early, so its tooltip is never wrapped twice.
        if (descr.modified)
			return;
		descr.modified = true;
        // Built from originalTooltip, so it replaces any access-failed text instead of nesting
        // inside it.
        descr.tooltip = "<HTML><B>File externally modified: </B><BR>" +
                        descr.originalTooltip + "</HTML>";
		// modifiedIds is the set RefreshThread checks to decide whether to keep blinking or wait.
		modifiedIds.add(new Integer(dataFileId));
        
        /* 3. Wake up the thread that makes the modified tabs blink */
        synchronized (blinkLock) {
			// There is no repaint here. Waking the blink thread makes it toggle blinkOn and
			// repaint after its next 800 ms sleep.
			blinkLock.notifyAll();
		}
	}
    
    /**
     * Sets the "access failed" flag of the tab of the ViewModel specified by
     * the first parameter (for a merge fragment, the tab of its delegate).
     * @param viewModel [in] Descriptor of the file that has been accessed
     * @param value     [in] Flag set to true whenever access to the file is
     *                       unsuccessful and set to false if successful.
     */
    public final void setAccessFailed(ViewModel viewModel,
            boolean value)
	{        
        /* 1. Identify the data ID of this file (using the ID of the delegate
              if the descriptor is a merge fragment) */
        int dataFileId;
        if (viewModel.getType() == EntryType.TYPE_MERGE_FRAGMENT)
            dataFileId = ((MergedLogEntry) viewModel).getDelegate().getId();
        else
            dataFileId = viewModel.getId();
        
		/* 2. Search for the descriptor that has the same ID, and if such descriptor
		      is found and its previous value is different from the desired one,
              update its fields */
        int index;
		if ((index = indexOfId(dataFileId)) < 0)
			return;
        TabItem descr = tabs.get(index);
        // Only a real change of value touches the tooltip and repaints. The failure text is built
        // on originalTooltip, so it replaces a modified-file tooltip. Clearing the failure
        // restores the plain tooltip even if the tab is still marked modified.
        if (descr.accessFailed != value) {
            descr.accessFailed = value;
            if (value) {
                descr.tooltip =
                    "<HTML><B><FONT color=\"red\">File access failed: </FONT></B><BR>" +
                    descr.originalTooltip + "</HTML>";
            }
            else
                descr.tooltip = descr.originalTooltip;
			
			// Repaint the tab
			repaint();
        }
    }
    
    /**
     * Resets the scrolling mode flags
     */
    public final void resetScrolling() {
        // Unlike onScrollEnd, this resets only the local flags and the menu; the file controller
        // is not told to stop.
        setScrolling(false, false);
    }
	
	/**
	 * Clears the tab information indicating that the file has been modified from
	 * external applications.
	 * @param dataFileId	[in]	ID of the file whose tab is no longer marked
	 *								as externally modified.
	 */
	public final void clearModified(int dataFileId) {
		
		/* 1. Search for the <dataFileId> index in the tabs vector, and set the 'modified'
		      field to false */
        int index;
        if ((index = indexOfId(dataFileId)) < 0)
			return;
        TabItem descr = tabs.get(index);
		// Also resets the tooltip to originalTooltip, which drops any access-failed message. Once
		// modifiedIds is empty, RefreshThread goes back to waiting after its current sleep.
		descr.modified = false;
        descr.tooltip = descr.originalTooltip;
		modifiedIds.remove(new Integer(dataFileId));
		repaint();
	}
	
	@Override
	public final Dimension getPreferredSize() {
		// The size is a fixed 100x22 whenever there is at least one tab, however many tabs there
		// are.
		if (tabs.isEmpty())
			return emptySize;
		else
			return tabSize;
	}

	@Override
	public final synchronized void paint(Graphics graphics_) {
        
        // The standard panel is painted first, and everything below is drawn over it.
        super.paint(graphics_);
		
		// The scroll offset is settled before drawing, using the tabX and tabWidth values from the
		// previous paint; the loop below then refreshes them. With no valid selection, e.g. -1 on
		// an empty bar, the offset is left unchanged.
		final int width = getWidth();
		
		/* 1. If the selected index is out of range, keep the current offset */
		if (selectedTab < 0 || selectedTab >= tabs.size())
			;

        /* 2. If all tabs fit in the space, make them visible starting from the left,
              ignoring the current offset */
		else if (tabs.get(tabs.size()-1).tabX + tabs.get(tabs.size()-1).tabWidth < width)
			scrollOffset = 0;

        /* 3. Standard case: scroll so that the selected tab is shown */
		else {
			// Places the selected tab's right edge 5 px from the bar's right edge, or 40 px when
			// the overflow indicator is shown, clamped at 0. Example: width 400, offset 0, no
			// overflow, selected tab ending at 500: freeX is -100, so the offset becomes 105. Then
			// 25 more is added for the indicator that now appears, giving 130 and putting the
			// tab's end at 370.
			final int freeX = width - (tabs.get(selectedTab).tabX +
					tabs.get(selectedTab).tabWidth - scrollOffset);
			scrollOffset -= (freeX - (5 + (overflowVisible ? 35 : 0)));
			if (scrollOffset < 0)
				scrollOffset = 0;
            
            if (scrollOffset > 0) {
                if (!overflowVisible)
                    scrollOffset += 25;
                overflowVisible = true;
            }
		}
        
		final Graphics2D graphics = (Graphics2D) graphics_;
        
        /* 1. Fill the upper half of the tab bar background */
        graphics.setPaint(barBackground);
        // Only the top half gets barBackground; the tabs drawn over it start at y=2.
        graphics.fillRect(0, 0, width, getHeight() / 2);
		
        // From here on, drawing uses bar coordinates, with tab 0 at x=0, shifted left by the
        // offset. The shift is undone before the shade and the overflow indicator are drawn.
        graphics.translate(-scrollOffset, 0);
		
        /* 2. Set fonts and rendering hints */
		graphics.setRenderingHints(GuiUtils.RENDERING_HINTS);
		graphics.setFont(tabFont);
		final FontRenderContext frc = graphics.getFontRenderContext();
		
        /* 3. Iterate over the tabs to render them, noting the X position of the
              drop marker if a tab is being dragged */
        Rectangle2D bounds;
		Paint tabBackground;
		int tabX = 0;
        int tabWidth = 0;
		int hiddenCount = 0;
        int dragX2 = -1;
        int tabX2 = 0;
		// Saved so the faded composite of a blinking tab is reset after each tab.
		final Composite currentComposite = graphics.getComposite();
		for (int i=0;i<tabs.size();i++) {
			final TabItem descr = tabs.get(i);
			
			// dragX2 becomes the left edge of the tab the dragged tab would be inserted before.
			if (dropIndex == i)
				dragX2 = tabX;
			
            /* 3.1 Set the background for this tab depending on whether it is
                   selected and if any error was encountered while accessing
                   the file */
			if (selectedTab == i) {
                tabBackground = descr.accessFailed ? this.activeErrorGradient : this.activeGradient;
            }
			else {
                tabBackground = descr.accessFailed ? this.inactiveErrorGradient : this.inactiveGradient;
            }
            
            /* 3.2 Adjust the size of the tab depending on the length of the tab string
                   (i.e. the title) */
			graphics.setPaint(tabBackground);
			bounds = tabFont.getStringBounds(descr.title, frc);
			// Width is the title width plus 36 px, with a minimum of 50. The left side holds the
			// icon at x+2 and the text from x+18, and the right side holds the close icon at
			// tabX2-14. Example: a 40 px title gives 76, a 10 px title gives 50.
			tabWidth = Math.max((int) bounds.getWidth() + 36, 50);
            tabX2 = tabX + tabWidth;

            /* 3.3 Actually draw the tab (including close icon if required) */
            descr.tabX = tabX;
            descr.tabWidth = tabWidth;
			graphics.fillRoundRect(tabX, 2, tabWidth, 21, 8, 6);
			
			
			final int sep = tabX + tabWidth - 1;
			graphics.setPaint(this.selectedTab == i ?
					accentColor : lightBorder);
			graphics.drawLine(sep, 21, sep, 21);
			graphics.setColor(this.selectedTab == i ?
					accentColor : defaultBorder);
			graphics.drawRoundRect(tabX, 2, tabWidth, 22, 8, 6);

			// The close icon shows on the hovered tab and on the selected one.
			if (this.hoveredTab == i || this.selectedTab == i) {
                graphics.drawImage(closeMode && this.hoveredTab == i ?
						closeIconHot : closeIcon, tabX2 - 14, 8,
						this);
            }
            
            /* 3.4 If the tab must blink to attract the attention on the user (e.g.
			       because of external modification), use the blink composite */
			if (descr.modified && !blinkOn) {
                graphics.setComposite(hoverComposite);
            }
			graphics.setColor(Color.BLACK);
			graphics.drawString(descr.title, tabX + 18, 17);
            
            /* 3.5 Draw tab icon */
            if (descr.icon != null) {
                graphics.drawImage(descr.icon, tabX + 2, 4, this);
            }
			graphics.setComposite(currentComposite);
            
            /* 3.6 Update the X coordinate of the next tab and increase the
                   number of hidden tabs if the current tab is not totally
                   visible in the container (hence overflow icon will be shown) */
            if (tabX - scrollOffset < 0 || tabX2 - scrollOffset > width)
                hiddenCount ++;
            tabX = tabX2;
		}
        // overflowVisible is both a result of this paint and an input to the next paint's offset
        // and to isOverflowArea.
        overflowVisible = (hiddenCount != 0);
        
        /* 4. If the drop position is after the last tab, place the drop marker
              at the end of the tabs, then draw the marker */
        if (dropIndex >= 0 && dragX2 < 0)
            dragX2 = tabX;
        if (dragX2 >= 0) {
            graphics.drawImage(GuiUtils.DROP_MARKER_ICON.getImage(), dragX2 - 5, 0, this);
        }
		
        /* 5. Restore the translation, and shade the left edge if the tabs
              are scrolled */
        graphics.translate(scrollOffset, 0);
        if (scrollOffset > 0) {
            graphics.setPaint(scrollShade);
            graphics.fillRect(0, 0, 30, 22);
        }
		
        /* 6. Paint the overflow indicator with the number of hidden tabs */
        if (overflowVisible) {
            // The indicator covers the rightmost 50 px: a 30 px fade into the background, then a
            // 20 px opaque box holding the hidden-tab count and two small chevrons 5 px apart. The
            // 20 px box is the same area isOverflowArea tests.
            graphics.setPaint(overflowPaint);
            graphics.fillRect(width - 50, 0, 30, 22);
            
            graphics.setPaint(background);
            graphics.fillRect(width - 20, 0, 20, 22);
            
            if (overflowHovered) {
                graphics.setPaint(MXTheme.primary2);
                graphics.fillRect(width - 20, 1, 18, 18+1);
                graphics.setColor(MXTheme.primary1);
                graphics.drawRect(width - 20, 1, 18, 18+1);
            }
            graphics.setColor(Color.BLACK);
            int lineX = width - 20 + 5;
            graphics.drawString(Integer.toString(hiddenCount), lineX, 19);
            for (int i=1;i<=2;i++) {
                graphics.drawPolyline(new int[] {lineX, lineX + 3, lineX},
                        new int[] {3, 6, 9}, 3);
                lineX += 5;
            }
		}
	}
    
    /**
     * Identifies whether the X coordinate provided in input is contained
     * within the "tabs hidden here" icon.
     * @param x X coordinate to check
     * @return  Flag set to true if the point is contained within the
     *          overflow icon bounds
     */
    boolean isOverflowArea(int x) {
        // Relies on overflowVisible from the last paint; the hit area is the rightmost 20 px, the
        // opaque part of the indicator.
        if (overflowVisible && x > getWidth() - 20)
            return true;
        else
            return false;
    }
    
    /**
     * Finds the index of the tab corresponding to the given X/Y coordinates,
     * taking into account the current value of the this.scrollOffset field.
     * Also updates the closeMode flag.
     * @param clickX	[in]	X coordinate, WITHOUT taking into account in advance
	 *							the current value of the scroll offset.
	 * @param clickY	[in]	Y coordinate at which the mouse event occurred
     * @return  Index of the tab containing this point within its bounds, or -1
     *          if no tab is found.
     */
    int tabIndexAt(int clickX, int clickY) {
        // Points above y=2, the top of the tabs, hit nothing.
        if (clickY < 2)
            return -1;
		
        // Adding the offset turns the screen X into bar coordinates, matching the translated
        // drawing. Tab edges are rebuilt by summing the stored widths from 0.
        clickX += scrollOffset;
        int tabX = 0;
        for (int i=0;i<tabs.size();i++) {
            final TabItem descr = tabs.get(i);
            final int tabX2 = tabX + descr.tabWidth;
            // Bounds are exclusive on both sides, so a point exactly on a tab edge hits nothing.
            // As a side effect, closeMode is set to whether the point lies in the box around the
            // close icon: x from tabX2-15 to tabX2-1, y from 7 to 9+closeIconWidth. closeMode
            // keeps its old value when no tab is hit.
            if (clickX > tabX && clickX < tabX2) {
				this.closeMode = clickY > 6 &&
					clickY < 8 + closeIconWidth + 2 &&
					clickX > tabX2 - 14 - 2 &&
					clickX < tabX2;
				return i;
			}
            tabX = tabX2;
        }
        return -1;
    }

	/**
	 * Toggles between the right scrolling mode and no scrolling mode
	 */
	void toggleScrolling() {
		// Switches only between right scrolling and none; if left scrolling is active, it is
		// replaced by right scrolling.
		if (scrollingRight)
			onScrollEnd();
		else
			startScrollingRight();
	}

    /**
     * Closes the tab at the given index.
     * @param tabIndex    [in] Index of the tab to close.
     */
    void requestCloseTab(int tabIndex) {
        // The index is turned into the tab ID because controller.closeTabAt is given an ID.
        int dataId = tabs.get(tabIndex).tabId;
        controller.closeTabAt(dataId);
    }
    
    /**
     * Computes the virtual index of the tab in position to the screen
     * position specified by the X coordinate
     * @param atX   X coordinate
     * @return Index where the tab should be inserted
     */
    int tabInsertionIndex(int atX) {
        
        /* 1. Check if the X coordinate if <= 0. If so, return 0, i.e. the
              the drop area should be located to the left of the first tab */
        atX += scrollOffset;
        // Returns a position between tabs for a drop; any point at or left of the bar's start
        // gives 0.
        if (atX <= 0)
            return 0;
        
        /* 2. Loop over the tabs, starting from 0, i.e. in increasing X. For
              each tab, calculate the end X coordinate for the full tab and
              its "middle" point. If the X coordinate is between the starting
              tab and its middle point, return the tab index; if is between
              the middle point and the end of the tab, return index+1 */
        TabItem tabDescr = null;
        int tabX = 0, midX = 0, tabX2 = 0;

        for (int i=0;i<tabs.size();i++) {
            tabDescr = tabs.get(i);
            tabX2 = tabX + tabDescr.tabWidth;
            // Example with widths 100 and 80: x=30 gives 0, and x=70, past the midpoint 50, gives
            // 1. x=150, past the second tab's midpoint 140, gives 2. x=100 gives 1 because the
            // first tab's range excludes its end.
            midX = tabX2 - tabDescr.tabWidth / 2;
            if (atX >= tabX && atX <= midX)
                return i;
            if (atX > midX && atX < tabX2)
                return i+1;
			
            tabX = tabX2;
        }
        
        /* 3. Reaching here means that the point is located to the right of the
              last tab. With this in mind, the number of tabs defines the insertion
              point */
        return tabs.size();
    }
    
    /**
     * Asks the user for a new title for the tab at the given index
     * @param tabIndex  [in] Index of the tab to rename
     */
    void renameTab(int tabIndex) {
        // The current title is offered as the default; a cancelled dialog returns null and nothing
        // changes.
        final TabItem descr = tabs.get(tabIndex);
        final Object newTitle = JOptionPane.showInputDialog(controller, "New tab name:",
                "Rename tab", JOptionPane.QUESTION_MESSAGE, null, null, descr.title);
        if (newTitle != null) {
            // Goes through setTabTitle by ID, then repaints so the tab width follows the new
            // title.
            setTabTitle(descr.tabId, newTitle.toString());
            repaint();
        }
    }
}
