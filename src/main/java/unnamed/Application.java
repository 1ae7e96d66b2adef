/*
 * Acts as the controller behind the main window. It binds window-wide keys and moves the selection
 * to entries, offering to unhide a level or package that hides one. It also keeps the outline
 * markers, timeline and split-pane layout up to date, runs follow-tail and the trimming of old
 * entries, manages filtering states, and builds column specs from parsers. Almost every instance
 * method reads the owner's current tab (a ViewModel) and pushes changes into its table, tree,
 * filter panel and outline panel. Shared state is small: divider positions saved by the split and
 * hide methods and read back by the restore and show methods, the last filtering-state name, and a
 * static flag with a lock that allow one wrap notice at a time. Outline markers are written under
 * OutlinePanel.lock, and entry trimming runs under the view's own lock.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.ExternalApp;
import com.tortaria.logmx.business.FilterChain;
import com.tortaria.logmx.business.FilterSettings;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.PackageNode;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogEntryList;
import com.tortaria.logmx.mgr.LogFileLoader2;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.ConfirmDialog;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

/**
 * One instance works for the MainWindow passed in at construction, while the static methods reach
 * the window through MainWindow.getInstance() instead of owner.
 */
public final class Application {

	// parent owner
	MainWindow owner = null;

	/**
	 * Created on the first showStatistics call and reused by later calls.
	 */
	private StatisticsDialog statisticsDialog = null;

	/**
	 * Created on the first showWorkspaces call and kept for later calls.
	 */
	private WorkspaceDialog correlationDialog = null;

	/**
	 * Built once by filterStatesFor; until then refreshFilterStates does nothing.
	 */
	private FilterStatesMenu filterStatesMenu = null;

	/** True while the wrap notice is being shown. */
	static boolean wrapNoticeShown = false;

	/**
	 * Set by saveFilterState and loadFilterState, and read back by resaveFilterState and
	 * currentFilterStateName.
	 */
	private String filterStateName = null;

	/**
	 * -1 means no position has been saved yet, in which case stopScrolling substitutes 100.
	 */
	private int savedLeftDivider = -1;

	/**
	 * -1 means no position has been saved yet, in which case stopScrolling substitutes the inner
	 * split's maximum minus 100.
	 */
	private int savedRightDivider = -1;

	/** Guards {@link #wrapNoticeShown}. */
	private static final Object wrapLock = new Object();

	/**
	 * {0} receives the feature name, "Timeline" or "Correlation", so both warnings share one text.
	 */
	private static final MessageFormat timelineMessage = new MessageFormat(
			"The \"{0}\" feature shall be used only when log entries are sorted by ascending timestamp.\n\n"
					+ "If log entries are not naturally sorted by timestamp and you tried to manually sort them"
					+ " by timestamp in log entries table,\n" +
					"the Log Parser used to read this log file shall understand your timestamp format in order to be sorted.");

	/**
	 * The owner must be stored before binding keys, because bindKey reads its root pane. Alt+D
	 * triggers FocusEditorAction, and the platform menu modifier plus W triggers ReloadAction.
	 */
	public Application(MainWindow owner) {
		// save parent owner
		this.owner = owner;

		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_DOWN_MASK), new FocusEditorAction(this), "AltDAction");
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_W, AppUtils.getMenuShortcutModifier()), new ReloadAction(this),
				"CtrlWAction");
	}

	/**
	 * Bind a given KeyStroke to a given Action as a general owner-level action.
	 * @param bindingName action mapping key
	 */
	private void bindKey(final KeyStroke keyStroke, final Action action, final String bindingName) {
		JRootPane rootPane = owner.getRootPane();
		// The same suffixed key goes into both the InputMap and the ActionMap, and they must match
		// for the stroke to reach the action.
		String bind = bindingName + rootPane.hashCode();
		// WHEN_IN_FOCUSED_WINDOW makes the stroke fire whichever component inside the window holds
		// focus.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, bind);
		rootPane.getActionMap().put(bind, action);
	}

	/**
	 * Given a LogEntry to focus in tree and table, scroll to it by making it the current selected row in table.
	 * 
	 * @return true if the entry was focused, or will be focused once hidden level/package are shown
	 */
	public final boolean focusEntry(final LogEntry toFocus, final ColumnKey column, final int[] keyCols,
			final boolean keepSelection, final boolean applyStyle, boolean askToShow) {
		final LogTable table = owner.getLogTable();
		// selectRecord returns false when the entry cannot be selected among the table rows; the
		// else branch then works out why.
		if (table.selectRecord(toFocus, keepSelection)) {
			if (applyStyle)
				table.applyColumnHighlight(toFocus.getId(), column, keyCols);
			return true;
		}
		else {
			// don't ask to show level
			if (!askToShow)
				return false;

			// An entry can be hidden by its level, by its emitter package, by both, or by neither;
			// in the last case the active filters are what hide it.
			boolean levelNotShown = !owner.getSidebarList().isTabSelected(toFocus.getMarker().level);
			boolean packageNotShown = !owner.getCurrentTab().getFilterRegistry().containsFilter(toFocus.getEmitter());

			int choice = -1;
			// Dialogs attach to the Find frame while it is shown, otherwise to the main window.
			JFrame diagParent = FindDialog.isDialogVisible() ? FindDialog.getInstance() : owner;

			if (levelNotShown || packageNotShown) {
				// entry is indeed filtered
				if (levelNotShown && !packageNotShown) {
					// entry is in a hidden level, ask to make it visible
					choice = DialogUtils.askWarning(
							"Found entry's level is [" + toFocus.getLevel()
									+ "] : this level is currently hidden.\n" +
									"Would you like to show this level now in order to focus this entry?",
							diagParent);
				}
				else if (!levelNotShown && packageNotShown) {
					// entry is in a hidden package, ask to make it visible
					String emitter = toFocus.getEmitter();
					choice = DialogUtils.askWarning(
							"Found entry is in package [" + emitter
									+ "] : this package is currently hidden.\nWould you like to show this package "
									+
									"now in order to focus this entry?",
							diagParent);
				}
				else if (levelNotShown && packageNotShown) {
					// entry is in a hidden level and package, ask to make them visible
					String emitter = toFocus.getEmitter();
					choice = DialogUtils.askWarning(
							"Found entry's level is [" + toFocus.getLevel() +
									"] and is in package [" + emitter +
									"] : these level and package are currently hidden.\n" +
									"Would you like to show these level and package " +
									"now in order to focus this entry?",
							diagParent);
				}
				// Choice 0 is the first dialog button. Any other value, including the initial -1,
				// leaves the entry hidden and returns false.
				if (choice == 0) {
					// show this level
					if (levelNotShown) {
						owner.getSidebarList().selectTab(toFocus.getMarker().level, true);
					}
					if (packageNotShown) {
						LogTree tree = owner.getActiveView();
						PackageNode node = tree.getNode(toFocus.getEmitter());
						// make this package visible
						tree.refreshNode(node, true, false);
					}

					// visibility is changed now, the entry is selected later
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// askToShow is false on this retry, so an entry that is still not
							// selectable returns false without a second prompt.
							focusEntry(toFocus, column, keyCols, keepSelection, applyStyle, false);
						}
					});
					// True is returned before the entry is selected, matching the documented
					// contract that it will be focused once shown.
					return true;
				}
				else
					// no to all
					return false;
			}
			else {
				// entry is filtered
				if (applyStyle) {
					// When styling was requested, the cell highlight is cleared (id -1) and a
					// transient notice replaces the modal dialog.
					table.applyColumnHighlight(-1, null, null);
					showWrapNotice("Entry to focus is filtered");
				}
				else
					DialogUtils.showInfo("Entry to focus is currently filtered by your active filter(s).", diagParent);
				return false;
			}
		}
	}

	/**
	 * Add found or marked entries to the outline panel.
	 * @param found if true, selections are search hits, else marked entries
	 */
	public final static void updateEntryMarkers(final List<?> selections, final ViewModel fileView,
			final boolean found,
			final boolean repaint) {
		// size is the number of entries in the view. Each marker's slot is row * 512 / size, so
		// positions span 0 to 511 whatever the file length.
		int size = fileView.getFilteredEntries().size();
		// synchronized with the painting of the outline panel
		synchronized (OutlinePanel.lock) {
			OutlinePanel panel = fileView.getOutlinePanel();
			// Only the marker kind being rebuilt is cleared; found hits and marked entries are
			// kept as separate sets.
			if (found)
				panel.clearFound();
			else
				panel.clearMarked();

			// With no entries the markers stay cleared and the method returns without repainting,
			// even when repaint was requested.
			if (size == 0)
				return;

			for (Iterator<?> i = selections.iterator(); i.hasNext();) {
				LogEntry entry;
				// Search hits wrap their entry, while marked selections are entries themselves, so
				// the element type of the list follows the found flag.
				if (found)
					entry = ((SearchHit) i.next()).getEntry();
				else
					entry = (LogEntry) i.next();

				// entries without a source index are not added
				int row = entry.getSourceIndex();
				if (row != -1) {
					// Example: row 250 in a view of 1000 entries gives (250 << 9) / 1000 = 128,
					// about a quarter of the way down the panel.
					int offset = (int) ((((long) row) << 9) / size);
					if (found)
						panel.addFound(offset, entry);
					else
						panel.addMarked(offset, entry);
				}
			}
		}

		// Repainting happens outside the lock, and only when the outline is enabled in settings.
		if (repaint && AppConfig.entriesOutline)
			fileView.getOutlinePanel().repaint();
	}

	public static final void refreshEntryMarkers(final ViewModel fileView) {
		// must synchronize with repaint !
		synchronized (OutlinePanel.lock) {
			int size = fileView.getFilteredEntries().size();
			// Entries at the maximum level are drawn as errors and those at the level floor as
			// warnings; other levels get no mark.
			int maxLevel = LogLevels.getMaxLevel();
			int retainedLevel = LogLevels.getLevelFloor();

			OutlinePanel panel = fileView.getOutlinePanel();
			panel.clearErrorsAndWarnings();

			EntryTableModel etm = (EntryTableModel) fileView.getTable().getModel();
			long offset = 0;
			// When isModelBusy is true, i walks table rows and getSourceRow maps each row to its
			// entry, so markers follow the on-screen order; otherwise entries are taken in list
			// order.
			if (fileView.getTable().isModelBusy()) {
				List<LogEntry> entries = fileView.getFilteredEntries();
				for (int i = 0; i < entries.size(); i++) {
					// get entry at visual index, not logical index
					LogEntry entry = entries.get(etm.getSourceRow(i));
					int level = entry.getMarker().level;
					// The index is widened to long before shifting, so i << 9 cannot overflow int.
					if (level == maxLevel)
						panel.addError((int) ((((long) i) << 9) / size), entry);
					else if (level == retainedLevel)
						panel.addWarning((int) ((((long) i) << 9) / size), entry);
				}
			}
			else {
				for (LogEntry entry : fileView.getFilteredEntries()) {
					int level = entry.getMarker().level;
					if (level == maxLevel)
						panel.addError((int) ((offset << 9) / size), entry);
					else if (level == retainedLevel)
						panel.addWarning((int) ((offset << 9) / size), entry);
					offset++;
				}
			}
		}

		// update all markers
		if (fileView.getSearch() != null)
			updateEntryMarkers(fileView.getSearch().getHits(), fileView, true, false);
		// Found and marked sets are rebuilt without their own repaint, so the single repaint below
		// covers errors, warnings, hits and marks together.
		updateEntryMarkers(fileView.getMarks().getEntries(), fileView, false, false);

		// finally
		fileView.getOutlinePanel().repaint();
	}

	/** Show Timeline if it enabled, else do nothing. */
	public final void showTimelineIfEnabled(ViewModel fileView) {
		if (!fileView.isTimelineShown())
			return;

		// Passing displayed=true means a build failure only shows an error and leaves the timeline
		// panel in place.
		if (showTimeline(fileView, true))
			fileView.getHistogram().repaint();

	}

	protected final void moveToCriticalLevel(ViewModel fileView) {
		// the file has entries, but none matches the current level
		if (fileView.getLogEntries() != null && fileView.getFilteredEntries().isEmpty() && !fileView.getLogEntries().isEmpty()) {
			// The question is asked only in GUI mode; otherwise nothing changes.
			if (LogMXMain.getInstance().isGui()) {
				int choice = DialogUtils
						.askQuestion(
								"This file is not empty but contains no entry matching the current Level.\n\nWould you like LogMX to move you to the most critical Level of this file ?",
								owner);
				if (choice == JOptionPane.YES_OPTION) {
					// Switches the toolbar to this file's tab before the sidebar level is changed.
					owner.getToolBar().selectById(fileView.getId());

					// ol ends as the highest level among all entries: it starts at -1, takes the
					// first level, and is replaced by any larger one. Example: levels 2, 5, 3 give
					// ol = 5.
					int ol = -1;
					for (LogEntry entry : fileView.getLogEntries()) {
						int level = entry.getMarker().level;
						if (level <= ol && ol >= 0)
							continue;
						ol = level;
					}
					owner.getSidebarList().setSelection(ol, false);
					// The sidebar selection after the change becomes this file's level filter.
					fileView.setLevels(owner.getSidebarList().getSelectionStates());
				}
			}
		}
	}

	/**
	 * Build timeline information based on a list of LogEntry objects.
	 * @return true if the timeline was built
	 */
	public final boolean showTimeline(ViewModel fileView, boolean displayed) {
		TimelineBuilder builder = new TimelineBuilder(fileView);
		try {
			// displayed is true when the timeline is already on screen and being refreshed, false
			// when it is being turned on.
			builder.buildTimeline(displayed);
		}
		catch (Exception e) {
			e.printStackTrace();

			String msg = "Error while creating Timeline:\n\n" + AppUtils.describeException(e);
			DialogUtils.showError(msg, owner);

			// remove visual timeline data
			if (!displayed)
				setTimelineVisible(fileView, false);

			return false;
		}
		return true;
	}

	public final void setTimelineVisible(ViewModel fileView, boolean set) {
		if (fileView == null)
			return;

		if (set) {
			// For a table not sorted by its first column only a warning is shown; the timeline is
			// still built.
			if (fileView.getTable().isModelBusy()) {
				if (!fileView.getTable().isSortedByFirstColumn())
					showTimelineMessage();
			}
			// On a build failure the method returns before touching any panel, so visibility and
			// the active flag stay unchanged.
			if (!showTimeline(fileView, false))
				return;
		}
		else {
			// timeline is hidden: remove its data
			fileView.setTimeline(null);
		}

		// update the vertical timeline panel
		owner.getBottomPanel().setVisible(set);
		fileView.getHistogram().setVisible(set);
		// ensure that the current tab activates the correct timeline panel
		owner.getBottomCardLayout().show(owner.getBottomPanel(), Integer.toString(fileView.getId()));

		fileView.setTimelineActive(set);

		// The View menu toggles and state are refreshed last, after the tab's active flag has been
		// updated.
		owner.getViewMenu().populate();
		owner.getViewMenu().updateTimelineText();
	}

	public final void showTimelineMessage() {
		DialogUtils.showWarning(timelineMessage.format(new String[] { "Timeline" }), owner);
	}

	public final void showCorrelationMessage() {
		DialogUtils.showWarning(timelineMessage.format(new String[] { "Correlation" }), owner);
	}

	/**
	 * Show (t = true) or hide (t = false) the memory status panel.
	 */
	public final void setTimelineMode(boolean t) {
		// The setting is stored first, and the shared MemoryStatusPanel then starts or stops its
		// updates to match.
		AppConfig.showMemStatusPanel = t;
		MemoryStatusPanel memPanel = MemoryStatusPanel.getInstance(owner);
		memPanel.setUpdating(t);

		if (t) {
			// show the panel
			owner.getTopToolBar().setMemoryStatus(memPanel);
			// The panel is added to the top toolbar, and its attached state is set to the opposite
			// of AppConfig.attachMemStatusPanel.
			memPanel.setAttached(!AppConfig.attachMemStatusPanel);
		}
		else {
			// hide the panel
			if (memPanel.isAttached())
				memPanel.closeWindow();
			else
				owner.getTopToolBar().removeMemoryStatus();
		}

		owner.getViewMenu().populate();
		owner.getViewMenu().updateMemStatusText();
	}

	public final void startScrollingLeft() {
		// Current positions are saved so that stopScrolling or restoreDetailsLayout can bring them
		// back.
		savedLeftDivider = owner.getOuterSplit().getDividerLocation();
		savedRightDivider = owner.getInnerSplit().getDividerLocation();

		// The outer divider goes to the middle and the inner divider to its start.
		owner.getOuterSplit().setDividerLocation(0.5);
		owner.getInnerSplit().setDividerLocation(0.0);
	}

	public final void startScrollingRight() {
		savedLeftDivider = owner.getOuterSplit().getDividerLocation();
		savedRightDivider = owner.getInnerSplit().getDividerLocation();

		// The outer divider goes to its start and the inner divider to its end.
		owner.getOuterSplit().setDividerLocation(0.0);
		owner.getInnerSplit().setDividerLocation(1.0);
	}

	/**
	 * Reset dividers of the big 3-panels split to initial value.
	 */
	public final void stopScrolling() {
		// Unsaved positions (-1) fall back to 100 for the outer divider and 100 short of the inner
		// maximum; e.g. a maximum of 900 puts the inner divider at 800. The fallbacks are stored
		// as the saved values.
		if (savedLeftDivider < 0)
			savedLeftDivider = 100;
		if (savedRightDivider < 0)
			savedRightDivider = owner.getInnerSplit().getMaximumDividerLocation() - 100;

		owner.getOuterSplit().setDividerLocation(savedLeftDivider);
		owner.getInnerSplit().setDividerLocation(savedRightDivider);
	}

	public final void selectPrevious() {
		owner.getToolBar().selectPreviousTab();
	}

	public final void selectNext() {
		owner.getToolBar().selectNextTab();
	}

	public final void maximizeDetails() {
		// Positions are saved before both dividers collapse, so restoreDetailsLayout can undo this.
		savedLeftDivider = owner.getOuterSplit().getDividerLocation();
		savedRightDivider = owner.getInnerSplit().getDividerLocation();

		owner.getOuterSplit().setDividerLocation(0.0);
		owner.getInnerSplit().setDividerLocation(0.0);
		owner.getDetailPanel().setDetailsMaximized(true);
	}

	public final void restoreDetailsLayout() {
		// Uses the saved positions without the -1 fallback of stopScrolling, so maximizeDetails
		// or a split method is expected to have run first.
		owner.getOuterSplit().setDividerLocation(savedLeftDivider);
		owner.getInnerSplit().setDividerLocation(savedRightDivider);
		owner.getDetailPanel().setDetailsMaximized(false);
	}

	/**
	 * Build a list of file sections chosen in the open dialog, starting in the default directory.
	 */
	public static List<MergeSettings> buildFileList(LogFileManager localLfm, boolean append) {
		OpenLogDialog dialog = OpenLogDialog.getInstance(append);
		// The dialog starts in the folder chosen by defaultDirectory.
		File rootDir = defaultDirectory();
		return dialog.showDialog(rootDir, localLfm);
	}

	public static void openWizard(boolean hideErrorDialog) {
		OpenLogsWizard.getInstance().showWizard(hideErrorDialog);
	}

	/**
	 * Return the default directory for showing file chooser.
	 */
	public static final File defaultDirectory() {
		// try to get current opened directory
		File dir = currentFileDirectory(false);

		// else try default directory as specified in options
		if (dir == null) {
			// Fallback order: the folder of the current tab's file, then the configured default
			// folder if it exists and is a directory, then the user directory.
			String defaultString = AppConfig.defaultOpenDir;
			if (defaultString != null) {
				File defaultDir = new File(defaultString);
				if (defaultDir.exists() && defaultDir.isDirectory()) {
					dir = defaultDir;
				}
			}

			// else fallback user directory
			if (dir == null)
				dir = new File(LogMX.getUserDir());
		}

		return dir;
	}

	/**
	 * Return the folder of the currently opened file.
	 * @param returnDefaultOnException if true, return the user directory when there is no such file, else null
	 */
	public static File currentFileDirectory(boolean returnDefaultOnException) {
		// Needs a current tab. A path whose file no longer exists is treated like no path.
		String path = MainWindow.getInstance().getCurrentTab().getFilePath();
		if (path != null) {
			File f = new File(path);
			if (f.exists())
				return f.getParentFile();
		}

		if (returnDefaultOnException)
			return new File(LogMX.getUserDir());
		else
			return null;
	}

	/**
	 * Ask the user for an entry ID and go to that entry.
	 */
	public final void goToEntry() {
		// The emptiness check is made on the owner's entry snapshot.
		if (owner.getEntriesSnapshot().isEmpty()) {
			DialogUtils.showWarning("This file contains no entry.", owner);
			return;
		}

		String result;

		// look for the log entry index to point to
		while (true) {
			// The prompt repeats until the user cancels or an entry is found; a non-number or an
			// unknown ID shows an error and asks again.
			result = JOptionPane.showInputDialog(
					owner,
					"Enter entry's ID to go to:",
					"Go to entry...",
					JOptionPane.QUESTION_MESSAGE);

			if (result == null) {
				// cancelled by user
				break;
			}
			else {
				try {
					// Parsed in base 10, so a leading + or - is accepted but surrounding spaces
					// are not.
					int id = Integer.parseInt(result, 10);
					if (goToEntryId(id))
						break;
				}
				catch (NumberFormatException e) {
					DialogUtils.showError("Invalid entry ID: please enter an integer value found in 'ID' column",
							owner);
				}
			}
		}
	}

	/**
	 * Go to a given entry's ID <b>in the current file</b>.
	 * @param id give value to search for
	 * @return true if at least one entry with given ID was found
	 */
	public final boolean goToEntryId(int id) {
		ViewModel current = owner.getCurrentTab();
		List<LogEntry> entries = current.getLogEntries();

		int index;
		// Under the default sort, IDs ascend with list position, which allows the range check and
		// binary search; any other sort falls back to a scan of all entries.
		if (current.getTable().isDefaultSort()) {
			// binary search: entries are sorted by ascending ID
			int first = entries.get(0).getId();
			int last = entries.get(entries.size() - 1).getId();
			// Example: IDs 10 to 50 and id 60 reports the range [10 ~ 50] and returns false
			// without searching.
			if (id < first || id > last) {
				DialogUtils.showError("Invalid entry ID (" + id + ") for this file,\n"
						+ "valid IDs for this file are in [" + first + " ~ " + last + "].", owner);
				return false;
			}

			index = binarySearchEntry(entries, id);
		}
		else {
			// linear search
			index = indexOfEntry(entries, id);
		}

		if (index == -1) {
			DialogUtils.showError("Unable to find a log entry with ID " + id + ".", owner);
			return false;
		}
		else {
			// show current entry in tree, and in table
			focusEntry(entries.get(index), null, null, false, false, true);
			return true;
		}
	}

	/**
	 * Focus the very first entry matching a given package path.
	 * @param prefixMode if true, the emitter must be equal to the given one, else it must be a direct child of it
	 */
	public final void focusFirstByEmitter(String emitter, boolean prefixMode) {
		boolean selected = false;
		Pattern p = null;
		// The name is quoted as a literal. Example: "com.app" gives a pattern which matches
		// "com.app.Db" but neither "com.app" nor "com.app.db.Pool".
		if (!prefixMode) {
			String s = Pattern.quote(emitter);
			p = Pattern.compile("^" + s + "\\.[^.]+$");
		}

		// ask to show hidden level/package only for the first matching entry
		boolean done = false;
		// Walks the snapshot from its first entry, so the earliest match is tried first.
		for (LogEntry entry : owner.getEntriesSnapshot()) {
			String emitter2 = entry.getEmitter();
			if (prefixMode) {
				if (emitter.equals(emitter2))
					selected = true;
			}
			else {
				if (emitter2 != null && p.matcher(emitter2).matches())
					selected = true;
			}

			// Only the first match may prompt to unhide (done is still false); later matches are
			// tried silently, and the loop stops at the first entry focusEntry accepts.
			if (selected) {
				selected = false;

				// select the first entry we meet for this package
				if (focusEntry(entry, null, null, false, false, !done))
					break;
				done = true;
			}
		}
	}

	/**
	 * Focus the very last entry matching a given package path.
	 * @param prefixMode if true, the emitter must be equal to the given one, else it must be a direct child of it
	 */
	public final void focusLastByEmitter(String emitter, boolean prefixMode) {
		boolean selected = false;
		Pattern p = null;
		if (!prefixMode) {
			String s = Pattern.quote(emitter);
			p = Pattern.compile("^" + s + "\\.[^.]+$");
		}

		// ask to show hidden level/package only for the first matching entry
		boolean done = false;
		List<LogEntry> allEntries = owner.getEntriesSnapshot();
		// Walks the snapshot backwards, so the last matching entry is tried first.
		for (int i = allEntries.size() - 1; i >= 0; i--) {
			LogEntry entry = allEntries.get(i);

			String emitter2 = entry.getEmitter();
			if (prefixMode) {
				if (emitter.equals(emitter2))
					selected = true;
			}
			else {
				if (emitter2 != null && p.matcher(emitter2).matches())
					selected = true;
			}

			// As in focusFirstByEmitter, only the first match tried may prompt, and the loop ends
			// once focusEntry returns true.
			if (selected) {
				selected = false;

				// select the last entry we meet for this package
				if (focusEntry(entry, null, null, false, false, !done))
					break;
				done = true;
			}
		}
	}

	public final void toggleMark() {
		// Replaces the file's displayed entries with the owner's visible entries, then redraws the
		// table, markers and timeline.
		ViewModel fileView = owner.getCurrentTab();

		// filter this file :
		fileView.getMarks().addAll(owner.getVisibleEntries());
		refreshEntries(fileView.getMarks().getEntries(), fileView);
	}

	/**
	 * Reset the entry manager of a file and refresh its display.
	 */
	public final void unmarkAll(ViewModel fileView) {
		// The displayed list is taken before reset and passed on for the rebuild of the marked
		// markers.
		List<LogEntry> oldDispEntries = fileView.getMarks().getEntries();

		fileView.getMarks().reset();
		refreshEntries(oldDispEntries, fileView);
	}

	/**
	 * Low-level method to refresh display on newly updated entries.
	 */
	final void refreshEntries(final List<LogEntry> oldDispEntries, ViewModel fileView) {
		fileView.getTable().repaint();

		// The given entries become the marked markers, repainted at once.
		updateEntryMarkers(oldDispEntries, fileView, false, true);
		showTimelineIfEnabled(fileView);
		// The Edit menu's mark actions follow the new marks after every refresh.
		owner.getEditMenu().updateEnabled(false);
	}

	/**
	 * Refresh the sidebar and the filter panels and tree editors of all files.
	 */
	public final void refreshAllFiles() {
		MainWindow.getInstance().reloadSidebar();
		for (ViewModel fileView : owner.getTabs()) {
			// Tab slots can be null, so they are skipped.
			if (fileView != null) {
				fileView.getFilterPanel().refreshAllRows();
				fileView.getTree().getNodeEditor().rebuildLevelMenu();
			}
		}
	}

	public final void prevMark() {
		// Stays -1 when nothing is selected; otherwise findPrevious receives the selected entry's
		// source index.
		int previous = -1;
		ViewModel view = owner.getCurrentTab();
		LogEntry bof;
		if ((bof = view.getSelectedEntry()) != null) {
			previous = bof.getSourceIndex();
		}

		LogEntry prev = view.getMarks().findPrevious(previous);
		if (prev != null) {
			focusEntry(prev, null, null, false, false, true);
		}
	}

	public final void nextMark() {
		int next = -1;
		ViewModel view = owner.getCurrentTab();
		LogEntry bof;
		if ((bof = view.getSelectedEntry()) != null) {
			next = bof.getSourceIndex();
		}

		// Same lookup as prevMark, but findNext starts from the selected source index,
		// or -1 with no selection.
		LogEntry nextEntry = view.getMarks().findNext(next);
		if (nextEntry != null) {
			focusEntry(nextEntry, null, null, false, false, true);
		}
	}

	public final boolean hasPrevMark() {
		return owner.getCurrentTab().getMarks().hasEntries();
	}

	public final boolean hasNextMark() {
		return owner.getCurrentTab().getMarks().hasItems();
	}

	/**
	 * Schedules display of the wrap notice.
	 * @param fileList if true, the task runs in a separate thread, else it runs immediately
	 */
	public static void scheduleWrapNotice(boolean decideDown, boolean fileList) {
		// anyway create a invocation task
		Runnable task = new RestartMessageTask(fileList, decideDown);

		// With fileList true the task runs on a new thread and this call returns at once;
		// otherwise it runs synchronously on the calling thread.
		if (fileList) {
			InvokeThread wrapThread = new InvokeThread("LogMX_TempSleep", task);
			wrapThread.start();
		}
		else {
			// show immediately
			task.run();
		}
	}

	/**
	 * Display the wrap notice for the reached end.
	 * @param down true if the end (last file) was reached, false if the beginning (first file) was reached
	 * @param fileList true if files were browsed, false if entries of a file were browsed
	 */
	public static void notifyWrap(boolean down, boolean fileList) {
		String txt;

		// Example: down=true with fileList=false shows "End of file reached.".
		if (fileList)
			txt = down ? "Last file reached." : "First file reached.";
		else
			txt = down ? "End of file reached." : "Begin of file reached.";
		showWrapNotice(txt);
	}

	/**
	 * Low-level method to show the wrap notice, unless one is already being shown.
	 */
	public static void showWrapNotice(String txt) {
		// The beep sounds on every call, even when the notice itself is suppressed.
		AppUtils.beep2();
		// Test and set happen under wrapLock, so two threads cannot both start a flash thread;
		// nothing in this class sets the flag back to false.
		synchronized (wrapLock) {
			// ensure message will be shown only once at a time
			if (wrapNoticeShown)
				return;
			wrapNoticeShown = true;
			ErrorFlashThread errorFlash = new ErrorFlashThread("LogMX_WrapNotifThread", txt);
			errorFlash.start();
		}
	}

	/**
	 * Perform start/stop of the FOLLOW TAIL mode for the current panel.
	 * 
	 * @return true if start successful, false else
	 */
	public final boolean setAutoRefreshEnabled(final ViewModel fileView, final boolean start) throws ValidationException {
		// A negative offset makes startTailFrom use the plain start() path instead of starting
		// from an offset.
		return startTailFrom(fileView, start, -1);
	}

	/**
	 * Perform start/stop of the FOLLOW TAIL mode for the current file.
	 * 
	 * A positive offset can be specified to start tail mode at this offset before the end of file.
	 * 
	 * @return true if start successful, false else
	 */
	public final boolean startTailFrom(final ViewModel fileView, final boolean start, final long offsetFromEof)
			throws ValidationException {
		// The follow flag and menus change first; the early false returns below leave them as set.
		fileView.setFollowTail(start);

		owner.getFileMenu().populate();
		owner.getViewMenu().populate();

		AutoRefreshManager autoRefreshManager = fileView.getAutoRefreshManager();

		// start auto-refreshing of displayed entries
		if (start) {
			// The manager is created once per tab and kept on the view, so later stops and
			// restarts reuse it.
			if (autoRefreshManager == null) {
				autoRefreshManager = new AutoRefreshManager(fileView);
				fileView.setAutoRefreshManager(autoRefreshManager);
			}

			if (offsetFromEof < 0L) {
				// begin tail mode
				autoRefreshManager.start();
			}
			else {
				long eof;
				final String firstError = "Unable to start tail: Log Manager \"" +
						fileView.getFileManager().getName() + "\"" + "\n" +
						"couldn't get file size.";
				try {
					// A negative size is handled like an exception: an error is shown and false is
					// returned.
					eof = fileView.getFileManager().getCurrentFileSize();
					if (eof < 0L) {
						DialogUtils.showError(firstError, MainWindow.getInstance());
						return false;
					}
				}
				catch (Exception sizeEx) {
					sizeEx.printStackTrace();
					DialogUtils.showError(firstError + "\n\n" + AppUtils.describeException(sizeEx),
							MainWindow.getInstance());
					return false;
				}

				// Example: a file size of 5000 and an offset of 2000 start at 3000; an offset of
				// 8000 would give -3000, which is clamped to 0.
				long beginAt = eof - offsetFromEof;
				if (beginAt < 0L)
					// whole file is shown in table
					beginAt = 0L;
				autoRefreshManager.startFromOffset(beginAt);
				autoRefreshManager.checkForChanges(false);
			}

			// the thrown exception is always caught below
			if (fileView != null && fileView.getFileManager() != null) {
				try {
					throw new ValidationException();
				}
				catch (Exception ex) {

					if (fileView.getFileManager().isLiveStream()) {
						AutoRefreshPanel autoPanel = fileView.getAutoRefreshPanel();
						autoPanel.unlockLimit(10000);
						autoPanel.getLimitToggle().setSelected(true);
						autoPanel.enforceLimit();
					}
				}
			}
		}
		else {
			// Without a manager, stopping only updates the flag, the menus and the panel.
			if (autoRefreshManager != null)
				autoRefreshManager.stop();
		}

		// The auto-refresh panel's visibility follows start, and when starting it is also focused
		// on new entries.
		fileView.getAutoRefreshPanel().setVisible(start);
		if (start) {
			fileView.getAutoRefreshPanel().focusOnNewEntries();
		}

		return true;
	}

	/**
	 * Ask the user for confirmation about exit.
	 * @return true if LogMX may exit
	 */
	public final boolean confirmExit() {
		// first case : no confirmation needed
		if (!AppConfig.confirmExit)
			return true;

		// discard null tabs
		int fc = 0;
		// Counts real files, because tab slots may be null.
		for (ViewModel fileView : owner.getTabs()) {
			if (fileView != null)
				fc++;
		}

		// second case : confirmation only needed when several tabs are opened
		if (AppConfig.confirmExitIfSeveralFiles && fc <= 1)
			return true;

		String msg = "Are you sure you want to exit LogMX ?";
		// Example: 3 open files append " (3 files opened)".
		if (fc > 1)
			msg += " (" + fc + " files opened)";
		ConfirmDialog dialog = new ConfirmDialog(owner, msg, "Confirm exit",
				true, false, GuiUtils.QUESTION_ICON);

		int btn = dialog.showAndGetResult();
		// The don't-ask-again choice is saved whichever button was pressed.
		if (dialog.isDontAskAgainSelected())
			// user does not want to be asked again
			AppConfig.confirmExit = false;

		if (btn == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}

	/**
	 * Discard the oldest entries beyond the maximum entry count, if this limit is enabled.
	 */
	public final void trimEntries(final ViewModel fileView) {
		synchronized (fileView.getLock()) {
			if (fileView == null || fileView.getLogEntries() == null)
				return;

			// maximum entry count
			int ta = fileView.getEntryLimit();

			// if limit is disabled, nothing to discard
			if (!fileView.hasEntryLimit() || ta <= 0)
				return;

			// Example: a limit of 1000 with 1200 entries trims the 200 oldest, while 900 entries
			// trim nothing.
			int fCount = fileView.getLogEntries().size();
			int toTrim = fCount - ta;

			if (toTrim <= 0)
				// do nothing
				return;

			// discard old entries
			trimOldEntries(fileView, toTrim, true);
		}
	}

	/**
	 * Delete a given number of old entries.
	 * @param adjustScroll if true, the entries are also removed from the active tree view
	 */
	private void trimOldEntries(final ViewModel fileView, final int trimCount, boolean adjustScroll) {
		if (fileView == null || fileView.getLogEntries() == null)
			return;

		// The wait cursor is set before the lock is taken and reset after it is released.
		owner.setCursor(GuiUtils.WAIT_CURSOR);

		synchronized (fileView.getLock()) {
			// toRemove is a view of the first trimCount entries, so the entry manager, search and
			// tree must use it before removeRange shrinks the underlying list.
			List<LogEntry> toRemove = fileView.getLogEntries().subList(0, trimCount);
			fileView.getMarks().removeAll(toRemove);

			if (fileView.getSearch() != null) {
				fileView.getSearch().removeEntries(toRemove);
				SearchController.getInstance().updateStatus(fileView);
			}

			if (adjustScroll) {
				owner.getActiveView().removeEntries(toRemove);
				owner.getActiveView().updateCounts();
				owner.getActiveView().repaint();
			}

			// remove old entries, really
			LogEntryList entries = (LogEntryList) fileView.getLogEntries();
			entries.removeRange(0, trimCount);

			// get current selected rows
			LogTable table = fileView.getTable();
			// Selection is read before the tab refresh so it can be shifted afterwards.
			int[] selected = table.getSelectedRows();

			owner.refreshTab(fileView, false, true);

			// keep the view on the same entries
			int offset = trimCount * table.getRowHeight();
			// The scroll bar moves up by the height of the trimmed rows so the same entries stay
			// on screen; e.g. 5 rows of 16 pixels move it by 80.
			JScrollBar bar = fileView.getScrollPane().getVerticalScrollBar();
			bar.setValue(bar.getValue() - offset);

			// update selected rows
			for (int i : selected) {
				// Rows shift up by trimCount, and trimmed rows map to 0; with 5 rows gone, row 7
				// becomes 2 and row 3 becomes 0. Rows beyond the new row count are dropped.
				int ni = Math.max(0, i - trimCount);
				if (ni < table.getRowCount()) {
					table.addRowSelectionInterval(ni, ni);
				}
			}

		}

		owner.setCursor(GuiUtils.DEFAULT_CURSOR);
	}

	/**
	 * Delete all remaining entries of a file.
	 */
	public final void clearEntries(final ViewModel fileView) {
		synchronized (fileView.getLock()) {
			if (fileView == null || fileView.getLogEntries() == null)
				return;

			// get existing entries count
			int existing = fileView.getLogEntries().size();
			if (existing > 0) {
				// adjustScroll is false because the whole tree is cleared next, instead of being
				// updated entry by entry.
				trimOldEntries(fileView, existing, false);
				fileView.getTree().clearTree(true);
				fileView.getTree().updateCounts();

				// also, refresh search
				SearchController.getInstance().refreshSearch(fileView);
			}
		}
	}

	public final void showRawText(ViewModel fileView) {
		fileView.setRawMode(true);

		StringBuffer sb = fileView.getLoader().getBuffer();

		// The text is cut to its first 10000 characters and a notice is appended. delete and
		// append act on the StringBuffer returned by the loader.
		if (sb.length() > 10000) {
			sb.delete(10000, sb.length())
					.append("\n...\n...file was truncated: LogMX is not designed to read log files in raw mode: "
							+ "please use a suitable Parser to parse this file.");
		}

		// A new text area is made on every call, with its own drop target so files can also be
		// dropped onto raw text.
		fileView.setRawArea(new NavigableTextArea());
		fileView.getRawArea().setText(sb.toString());
		new DropTarget(fileView.getRawArea(), FileDropListener.getInstance(owner));

		try {
			fileView.getScrollPane().setViewportView(fileView.getRawArea());
		}
		catch (Exception e) {
		}

		if (fileView.getOutlinePanel() != null) {
			fileView.getOutlinePanel().setVisible(false);
		}

		if (fileView.getLoader() != null) {
			// The loader is reset only after its buffer has been copied into the text area through
			// toString.
			fileView.getLoader().reset();
		}
	}

	public static void showEntriesView(ViewModel fileView) {
		// Puts the table back as the viewport, undoing showRawText, and shows the outline only if
		// it is enabled in settings.
		fileView.getScrollPane().setViewportView(fileView.getTable());
		fileView.getScrollPane().setBorder(null);
		fileView.getOutlinePanel().setVisible(AppConfig.entriesOutline);
	}

	/**
	 * On first file load, schedule the pending task once.
	 * @return true if the task was scheduled
	 */
	public final boolean consumePendingRefresh() {
		// The flag is cleared before the task is queued, so only the first call returns true.
		if (AppConfig.firstFileLoad) {
			AppConfig.firstFileLoad = false; // for the next loads
			SwingUtilities.invokeLater(new OpenDialogTask(this));
			return true;
		}
		return false;
	}

	/**
	 * Simple linear search for an entry by ID.
	 * @return -1 if not found
	 */
	private static int indexOfEntry(List<LogEntry> entries, int id) {
		// Returns the first position whose ID matches.
		int pos = 0;
		for (Iterator<LogEntry> i = entries.iterator(); i.hasNext();) {
			int entryId = i.next().getId();
			if (entryId == id)
				return pos;
			pos++;
		}
		return -1;
	}

	/**
	 * Returns the position of an entry by binary search
	 * @param entries entries to look in
	 * @param id this entry id
	 * @return -1 if not found
	 */
	private static int binarySearchEntry(List<LogEntry> entries, int id) {
		if (entries.isEmpty())
			return -1;

		int low = 0;
		int high = entries.size() - 1;
		// IDs are assumed ascending, so an id outside [firstId, lastId] cannot be present.
		int firstId = entries.get(low).getId();
		int lastId = entries.get(high).getId();
		if (id < firstId || id > lastId) {
			return -1;
		}

		while (true) {
			// try in the middle of interval
			int mid = (low + high) / 2;
			int midId = entries.get(mid).getId();

			// entry to check is the one we look for ?
			if (midId == id) {
				return mid;
			}

			// lastId is the ID at the original last index. This check catches id == lastId on the
			// first pass, while high is still that index.
			if (lastId == id) {
				return high;
			}

			// if interval is a single index, entry not found
			if (low == high) {
				return -1;
			}

			// split again toward higher index
			if (id > midId) {
				// low and high move onto mid rather than past it, and these checks end the loop
				// once the interval cannot shrink. Every high other than the last index was
				// already checked, so no match is missed. Example: IDs 1,3,5,7 and id 4 go through
				// mid 1, then 2, then 1 again, which equals low, so -1.
				if (low == mid)
					return -1;
				low = mid;
			}

			// split again toward lower index
			else {
				if (high == mid)
					return -1;
				high = mid;
			}

		}
	}

	public final void setPanelsVisible(final boolean visible, final boolean forceRepaint) {
		ViewModel fileView = owner.getCurrentTab();
		// The open flag is set on the view before the panel itself is shown or hidden.
		fileView.setFiltering(visible);
		FilterBarPanel panel = fileView.getFilterPanel();
		panel.setVisible(visible);

		owner.getToolsMenu().populate();

		// Rows are cleared in both cases; when the panel is shown, only its last row is rebuilt.
		panel.clearAllRows();
		if (visible) {
			panel.refreshLastRow();
		}
		else if (forceRepaint) {
			owner.refreshTab(fileView, false, true);
		}

		// A LoadCurrentFileTask is always queued on the event thread, after the panel change.
		repaintLater(fileView, true);
	}

	public final void repaintLater(ViewModel fileView, boolean later) {
		Runnable task = new LoadCurrentFileTask(this, fileView);
		// With later true the task waits for the event thread; otherwise it runs on the calling
		// thread.
		if (later)
			SwingUtilities.invokeLater(task);
		else
			task.run();
	}

	public final void showStatistics() {
		// Creates the statistics dialog once and refreshes it on every call.
		if (statisticsDialog == null)
			statisticsDialog = new StatisticsDialog(owner);
		statisticsDialog.refresh();
	}

	/**
	 * Given two dates, show only entries for this range of time
	 */
	public final void showTimeRange(ViewModel fileView, Date min, Date max) {
		// Opens the filter panel first if it is hidden, with forceRepaint false, then sets the
		// date bounds.
		if (!fileView.isFiltering())
			setPanelsVisible(true, false);

		fileView.getFilterPanel().setDateRange(min, max);
	}

	/**
	 * Add a filter based on the value of the selected cell.
	 */
	public final void showFilteredDate(ViewModel fileView, boolean filtered) {
		ColumnKey spec = fileView.getTable().getSelectedColumnSpec();
		// Without a selected column nothing happens.
		if (spec == null)
			return;

		Object dateRef;
		// Column id 1 is handled as the date column: its value comes from the entry's parser as an
		// absolute date instead of the displayed cell.
		if (spec.getLevel() != 1) {
			dateRef = fileView.getTable().getSelectedValue();
		}
		else {
			// date column: ask the parser for the absolute date of the selected entry
			LogEntry entry = fileView.getTable().getSelectedRecords().get(0);
			try {
				dateRef = fileView.getParserFor(entry).getAbsoluteEntryDate(entry);
				// A null date is turned into an exception so that both failures share the same
				// error dialog and return.
				if (dateRef == null) {
					throw new Exception("No absolute date returned by Parser");
				}
			}
			catch (Exception e) {
				String msg = "Error while Log Parser was computing absolute date:\n\n" + AppUtils.describeException(e);
				DialogUtils.showError(msg, owner);
				return;
			}
		}

		showDateTimeline(fileView, spec, filtered, dateRef);
	}

	/**
	 * Show the filter panel of the current tab, then apply the filter later.
	 */
	private void showDateTimeline(ViewModel fileView, final ColumnKey spec, final Boolean filtered, Object dateRef) {
		// The panel comes from the current tab, while fileView is only passed to addFilter.
		ViewModel view = owner.getCurrentTab();
		final FilterBarPanel panel = view.getFilterPanel();
		// A hidden panel is opened through setPanelsVisible; an already open one gets addFilter
		// instead.
		if (!view.isFiltering())
			setPanelsVisible(true, false);
		else
			panel.addFilter(fileView);

		// ApplyTask runs later on the event thread, after the panel changes made above. filtered
		// and dateRef may be null, as when applyColumnFilter calls this.
		SwingUtilities.invokeLater(new ApplyTask(this, panel, spec, filtered, dateRef));
	}

	public final void applyColumnFilter(ViewModel view, ColumnKey spec) {
		showDateTimeline(view, spec, null, null);
	}

	public final void manageBookmarks() {
		// Opens the bookmarks dialog, then refreshes the header bar for the current tab.
		BookmarksDialog.getInstance().showDialog();
		owner.updateHeaderBar(owner.getCurrentTab());
	}

	/**
	 * Add current file to correlation.
	 */
	public final void bookmarkFile() {
		List<ViewModel> fileViews = new ArrayList<>(1);
		fileViews.add(owner.getCurrentTab());
		// The dialog receives a one-element list holding only the current tab.
		AddBookmarkDialog.getInstance().showForBookmarks(fileViews);
	}

	/**
	 * Add all opened files to correlation.
	 */
	public final void bookmarkAllFiles() {
		List<ViewModel> nonNullTabs = owner.getNonNullTabs();
		// Every non-null tab is passed to the dialog at once.
		AddBookmarkDialog.getInstance().showForBookmarks(nonNullTabs);
	}

	/**
	 * Show correlation dialog.
	 */
	public final void showWorkspaces() {
		if (correlationDialog == null)
			correlationDialog = new WorkspaceDialog(owner);
		// The header bar is refreshed after the dialog returns.
		correlationDialog.showDialog();
		owner.updateHeaderBar(owner.getCurrentTab());
	}

	/**
	 * Just add entries of a given bookmark.
	 */
	public final void openBookmark(Bookmark bookmark) {
		List<MergeSettings> toAdd = new ArrayList<>(1);

		toAdd.addAll(bookmark.listEntries(null, false));
		owner.openFiles(toAdd, null);
	}

	/**
	 * Add entries of all given bookmarks.
	 */
	public final void openBookmarks(List<Bookmark> toCorrelate) {
		List<MergeSettings> allEntries = new ArrayList<>(toCorrelate.size());

		// Entries from all bookmarks are concatenated in list order, duplicates included, and
		// opened together.
		for (Bookmark bookmark : toCorrelate)
			allEntries.addAll(bookmark.listEntries(null, false));
		owner.openFiles(allEntries, null);
	}

	/**
	 * Return a list of fields to use as columns in table.
	 * @param fileView can be null
	 * @param parser can be null
	 */
	public static List<ColumnKey> userFieldsOf(final ViewModel fileView, LogFileParser parser) {
		// The view's own parser wins; the parser argument is used only when the view is null or
		// has no parser.
		LogFileParser obtainedParser = null;
		if (fileView != null) {
			obtainedParser = fileView.getParser();
		}
		if (obtainedParser == null) {
			obtainedParser = parser;
		}

		boolean tailMode = false;
		if (fileView != null) {
			LogFileManager lfm = fileView.getFileManager();
			// tailMode is true when the file manager is a ParsingSource; it selects COLUMN_NAMES
			// instead of FIELD_NAMES as the built-in columns.
			tailMode = lfm != null && lfm instanceof ParsingSource;
		}

		List<String> userFields = null;
		List<Class<?>> userFieldClasses = null;

		String[] fields = tailMode ? LogEntry.COLUMN_NAMES : LogEntry.FIELD_NAMES;
		int fieldCount = fields.length;
		// Example: 6 built-in names and a parser with 2 user fields give fieldCount 8; indexes 0
		// to 5 become LogLevel columns and 6 to 7 user field columns.
		if (obtainedParser != null) {
			userFields = obtainedParser.getUserDefinedFields();
			userFieldClasses = obtainedParser.getUserDefinedFieldsClasses();
			fieldCount += userFields.size();
		}
		List<ColumnKey> userSpecs = new ArrayList<>(fieldCount);
		for (int i = 0; i < fieldCount; i++) {
			if (i < fields.length) {
				userSpecs.add(new LogLevel(i));
			}
			else {
				if (userFields != null) {
					int index = i - fields.length;
					String label = userFields.get(index);
					// 's' is the type code used when no class is known for the field.
					char typeCode = 's';
					if (userFieldClasses != null && index < userFieldClasses.size()) {
						Class<?> clazz = userFieldClasses.get(index);
						typeCode = ColumnKey.typeCode(clazz);
					}
					userSpecs.add(new UserDefinedFieldColumn(label, typeCode));
				}
			}
		}

		// When a multi-Parser is used, add its generic fields, if any, to the generic fields already added
		LogFileManager fileManager = null;
		// Each parser of a ParsingSource adds its user fields, skipping any spec already in the
		// list as judged by contains.
		if (fileView != null && (fileManager = fileView.getFileManager()) != null && fileView.getFileManager() instanceof ParsingSource) {
			ParsingSource ps = (ParsingSource) fileManager;
			Set<LogFileParser> lfps = ps.getLogFileParsers();
			for (Iterator<LogFileParser> j = lfps.iterator(); j.hasNext();) {
				LogFileParser lfp = j.next();
				LogFileParser multiParser = null;
				if ((multiParser = lfp) != null) {
					userFields = multiParser.getUserDefinedFields();
					userFieldClasses = multiParser.getUserDefinedFieldsClasses();

					int index = 0;
					for (Iterator<String> k = userFields.iterator(); k.hasNext();) {
						String field = k.next();
						char typeCode = 's';
						// The class list may be shorter than the name list; fields past its end
						// keep the 's' code.
						if (userFieldClasses != null && index < userFieldClasses.size()) {
							Class<?> clazz = userFieldClasses.get(index);
							typeCode = ColumnKey.typeCode(clazz);
						}
						UserDefinedFieldColumn spec = new UserDefinedFieldColumn(field, typeCode);
						if (!userSpecs.contains(spec)) {
							userSpecs.add(spec);
						}
						index++;
					}
				}
			}
		}

		return userSpecs;
	}

	public final void showFileInfo() {
		new FileInfoFrame(owner.getCurrentTab()).setVisible(true);
	}

	public static List<ColumnKey> userFieldsOfFile(ViewModel fileView) {
		return userFieldsOf(fileView, null);
	}

	public final IconChangeMenu filterStatesFor(MenuAction action) {
		// The menu is built from the icons of the first action passed in; later calls return it
		// unchanged.
		if (filterStatesMenu == null) {
			filterStatesMenu = new FilterStatesMenu("Filtering states", action.getSmallIcon(), action.getIcon());
		}
		return filterStatesMenu;
	}

	public final void refreshFilterStates() {
		if (filterStatesMenu != null) {
			filterStatesMenu.refreshStates();
		}
	}

	/**
	 * Apply a filtering state to the current tab.
	 */
	public static void applyFilterState(FilterSettings selected) {
		ViewModel view = MainWindow.getInstance().getCurrentTab();
		FilterHelper.getInstance();
		FilterHelper.applyFilter(selected, view);
	}

	public static void applyCurrentFilterState() {

		ViewModel view = MainWindow.getInstance().getCurrentTab();
		FilterHelper.getInstance().selectAllLevels(view);
	}

	/**
	 * Save current filtering settings.
	 * @param name a new untitled name is used if null
	 */
	public final void saveFilterState(String name) {
		ViewModel fileView = owner.getCurrentTab();
		FilterHelper.getInstance();
		// buildFilter may return null, in which case nothing is saved.
		FilterSettings current = FilterHelper.buildFilter(fileView);

		if (current != null) {
			String newName = name;
			if (newName == null) {
				newName = FilterHelper.newUntitledName();
			}
			current.setName(newName);

			int existingPos = -1;

			// replace or set
			for (int i = 0; i < AppConfig.filteringStates.size(); i++) {
				// Names are compared exactly. A match is overwritten in place, keeping its menu
				// position; otherwise the state is appended.
				FilterSettings indexed = AppConfig.filteringStates.get(i);
				if (indexed.getName() != null && indexed.getName().equals(newName)) {
					existingPos = i;
					break;
				}
			}

			filterStateName = newName;
			if (existingPos == -1)
				AppConfig.filteringStates.add(current);
			else
				AppConfig.filteringStates.set(existingPos, current);

			// update menu
			refreshFilterStates();
		}
	}

	/**
	 * Edit the current filtering settings and store them under the chosen name.
	 */
	public final void loadFilterState() {
		FilterHelper.getInstance();
		FilterSettings current = FilterHelper.buildFilter(owner.getCurrentTab());

		// The editor reopens with the last edited settings until it returns null or the state is
		// stored.
		while ((current = new FilterStateEditor(owner).edit(current)) != null) {
			String newName = current.getName();

			// a new name is appended, an existing one is replaced only if the user agrees
			List<FilterSettings> states = AppConfig.filteringStates;
			// position starts at size, meaning append. A name clash sets it to the match index on
			// YES, or to -1 on any other answer, which reopens the editor.
			int position = states.size();
			for (int i = 0; i < states.size(); i++) {
				FilterSettings indexed = states.get(i);
				if (indexed.getName() != null && indexed.getName().equals(newName)) {
					int response = DialogUtils.askWarning("A filtering state named \"" + newName + "\" already exists.\n" +
							"Do you want to replace it?", owner);
					if (response == JOptionPane.YES_OPTION)
						position = i;
					else
						position = -1;
					break;
				}
			}

			// if position is found
			if (position >= 0) {
				if (position >= states.size())
					states.add(current);
				else
					states.set(position, current);
				filterStateName = newName;
				refreshFilterStates(); // update menu
				break;
			}
		}
	}

	/**
	 * Save the current filtering settings again under the current filtering state name.
	 */
	public final void resaveFilterState() {
		// With no saved name yet, filterStateName is null and saveFilterState picks a new untitled
		// name.
		saveFilterState(filterStateName);
	}

	public final void showFilterStateManager() {
		new FilterStatesDialog(owner).showDialog();
	}

	public final String currentFilterStateName() {
		return filterStateName;
	}

	public final void customizeToolbar() {
		ToolbarCustomizationDialog toolbarBuilder = new ToolbarCustomizationDialog(owner);
		toolbarBuilder.showDialog();
	}

	/** 
	 * Keep the table font size within [8, 25] and refresh the current table.
	 */
	public final void applyFontSize() {
		// Example: a size of 30 is stored as 25 and a size of 5 as 8; the table renderer and
		// detail panel are then refreshed.
		if (AppConfig.tableFontSize < 8)
			AppConfig.tableFontSize = 8;
		if (AppConfig.tableFontSize > 25)
			AppConfig.tableFontSize = 25;

		ViewModel fileView = owner.getCurrentTab();
		if (fileView != null) {
			fileView.getTable().resetRenderer();
			owner.getDetailPanel().applyStyles();
		}
	}

	public static void manageExternalApps() {
		new ExternalAppsDialog().showDialog();
	}

	public final void addAlertsFromParser(ViewModel fileView) {
		MergeSettings specs = null;
		if (fileView.getMergeSettings() != null) {
			specs = fileView.getMergeSettings();
		}

		// Alerts are looked up only for time-merged settings with at least one path.
		if (specs != null && specs.timeMerge && specs.paths.size() > 0) {
			// get alerts
			addAlerts(fileView, Alert.findByNames(specs.paths));
		}
	}

	/**
	 * Add a list of alerts to a given tab, skipping names already used.
	 */
	public static void addAlerts(ViewModel fileView, List<Alert> alerts) {
		// Names already on the tab are collected once up front; an alert whose name clashes shows
		// a warning and is skipped.
		Set<String> alertNames = new HashSet<>();
		for (Alert alert : fileView.getAlerts()) {
			alertNames.add(alert.alertName);
		}

		for (Alert alert : alerts) {
			if (!alertNames.contains(alert.alertName)) {
				fileView.getAlerts().add(alert);
				alertNames.add(alert.alertName);
			}
			else {
				DialogUtils.showWarning("Alert \"" + alert.alertName
						+ "\" already used for this file, do not adding it again", MainWindow.getInstance());
			}
		}

		// to update display
		fileView.getAutoRefreshPanel().updateEntryCount();
	}

	public final void showAlertsMarker(ViewModel fileView) {
		// Does nothing unless bookmark names are shown on tabs; the tab label comes from the merge
		// settings when one is set.
		if (!AppConfig.displayBookmarkNameOnTab)
			return;

		MergeSettings specs = null;
		if ((specs = fileView.getMergeSettings()) != null) {
			// label tab, if any set
			if (specs.label != null) {
				owner.getToolBar().setTabTitle(fileView.getId(), specs.label);
				owner.getToolBar().repaint();
			}
		}
	}

	/**
	 * Show the upgrade message if a ValidationException occurs.
	 */
	public static void showUnhandledError(final Window root) {
		try {
			throw new ValidationException();
		}
		catch (Exception exceptionCaught) {
			if (exceptionCaught instanceof ValidationException) {
				AppUtils.showUpgradeMessage(root);
			}
		}
	}

	public final void openExternalApps(List<ExternalApp> badShortcuts, Window parent) {
		for (ExternalApp lscp : badShortcuts)
			showUnhandledError(parent);
	}

	/**
	 * Return true if the emitters of a given file are ignored (by the parser or by the
	 * configuration), false else.
	 */
	public static final boolean hasIgnoredEmitters(ViewModel fileView) {
		// False only when the file's parser provides emitters and AppConfig.ignoreEmitters is off.
		if (fileView.isParserReady()
				&& !AppConfig.ignoreEmitters)
			return false;
		return true;
	}

	public final void createParser(final StringBuffer buf) {
		// A null buffer is passed on as null content.
		String content = null;
		if (buf == null) {
			content = null;
		}
		else {
			content = buf.toString();
		}

		MainWindow.dispatchAction(PreferencesDialog.getInstance().getParsersPanel(),
				PendingOptionsActionType.CREATE_PARSER, content);
	}

	/**
	 * Create a parser from the cached lines of a file.
	 */
	public final void showParserFields(final ViewModel fileView) {
		LogFileLoader2 loader = fileView.getLoader();
		String[] lines = null;
		// Without a loader, lines stays null and joinLines receives it as is.
		if (loader != null) {
			lines = loader.getLineCache();
		}
		StringBuffer buf = LogFileLoader2.joinLines(lines);
		createParser(buf);
	}

	/**
	 * If a single entry is selected in active file, select its package in editor tree.
	 */
	public static void selectEmitter(ViewModel currentTab) {
		List<LogEntry> entries = currentTab.getTable().getSelectedRecords();
		// Zero or several selected rows abort, and so does an entry without an emitter.
		if (entries.size() != 1)
			// abort
			return;
		String tname = entries.get(0).getEmitter();
		if (tname != null) {
			currentTab.getTree().selectPath(tname);
		}
	}

	public static void setLevelIndex(PackageNode node, int index) {
		// The index is stored on the node's FilterChain as its start offset.
		FilterChain fc = node.getData();
		fc.setStartOffset(index);

		ViewModel fileView = MainWindow.getInstance().getCurrentTab();

		String comment = null;
		// Index 0 clears the package level and the node comment; any other index records the level
		// and uses LevelFormatter's name as the comment.
		if (index == 0) {
			fileView.getLevelFormatter().removeLimit(PackageNode.pathOf(node));
		}
		else {
			fileView.getLevelFormatter().setLimit(PackageNode.pathOf(node), index);
			comment = LevelFormatter.nameOf(index);
		}
		// The comment is set even when null, clearing any earlier one, before the tree model is
		// told the node changed so that its display updates.
		fc.setComment(comment);

		((DefaultTreeModel) fileView.getTree().getModel()).nodeChanged(node);
		fileView.getTree().repaint();
	}

}
