/*
 * Modal editor that produces bookmark sources in three ways, one per tab: a new bookmark or URL
 * with an optional name and file list, clones of bookmarks already in the configuration, or a
 * single log directory. The URL panel, both encoding choosers and the existing-bookmarks table
 * call back into this dialog, and those callbacks decide whether OK is enabled and whether the
 * dialog closes. The shared `confirmed` flag is cleared by showDialog before the dialog blocks,
 * and set by the OK listener, a double-click or setBusyFlags before hiding. After the dialog
 * closes, showDialog builds its result from whichever tab is selected. Calling loadItem before
 * showDialog fills in the fields and selects the tab for an item being edited.
 */
package unnamed;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.mgr.managers.MergedFilesManager;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * The three listener interfaces let the URL panel, the choosers and the bookmark table report to
 * this one object; OK's enabled state is recomputed from several of these callbacks.
 */
public final class BookmarkEditorDialog extends JDialog implements ManagerCallback, ViewListener, TableListener {

	// MEMBERS =================================================================

	JTabbedPane tabs = new JTabbedPane();
	/**
	 * The three tab panels are compared by identity with the selected tab in showDialog and
	 * updateOkButton to decide which branch runs.
	 */
	private final JPanel bookmarkPanel;
	final JPanel existingPanel;
	private final JPanel directoryPanel;

	private JButton okButton = new JButton("OK"); // the action is handled
													// below
	private JTextField nameField = new JTextField();
	/**
	 * Its trimmed text becomes the path of the DirectoryEntry returned from the directory tab, and
	 * OK is enabled on that tab only when that text is not blank.
	 */
	JTextField directoryField = new JTextField();

	private ManagerSelectorPanel urlPanel = null;
	/**
	 * Holds the last value passed to setBusy; onEnabledChanged also requires it, together with at
	 * least one log URL, before enabling OK.
	 */
	private boolean urlValid = false;
	private EncodingSourcePanel bookmarkChooser = null;
	private EncodingSourcePanel directoryChooser = null;
	// Kept for adjustments of divider location.
	JSplitPane splitPane = null;
	
	/**
	 * Cleared before each display; showDialog returns null unless something sets this to true
	 * before the dialog hides.
	 */
	boolean confirmed = false;

	private BookmarkTable existingTable = null;

	// PUBLIC CONSTRUCTORS =====================================================

	@SuppressWarnings("synthetic-access")
	public BookmarkEditorDialog(JDialog parent) {
		// The dialog is modal, so setVisible(true) in showDialog does not return until one of the
		// close paths hides the dialog.
		super(parent, "Workspace element editor", true);

		this.okButton.addActionListener(new WorkspaceElementOkListener(this));
		// The same cancel action backs the Cancel button and the Escape key binding set up at the
		// end of the constructor.
		WorkspaceElementCancelAction cancelAction = new WorkspaceElementCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);

		// ////////////// Initialize components independent of tabs

		this.existingTable = new BookmarkTable(this);

		// ////////////// Initialize first panel

		this.bookmarkPanel = new JPanel(new BorderLayout(0, 0));
		this.tabs.add("New Bookmark/URL", this.bookmarkPanel);

		// Name
		JPanel northPanel = new JPanel(new GridLayout(2, 2));

		JLabel nLabel = new JLabel("Bookmark name:");
		nLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nLabel.setFont(nLabel.getFont().deriveFont(Font.BOLD));

		JLabel nameDescriptionLabel = new JLabel("(no name = URL only)");

		EmptyBorder border = new EmptyBorder(0, 0, 0, 7);
		nLabel.setBorder(border);
		nameDescriptionLabel.setBorder(border);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.weighty = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		// Two grid rows: the bold label next to the name field, then the description label alone.
		Component northComponents[][] = new Component[][] { { nLabel, this.nameField }, { nameDescriptionLabel } };
		UiHelper.layoutGrid(northPanel, northComponents, 1, gridBagConstraints1);
		northPanel.setBorder(new EmptyBorder(9, 10, 7, 10));

		this.urlPanel = new ManagerSelectorPanel(this, this);
		this.urlPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 0, 0, 0), GuiUtils.topBorder()));
		this.urlPanel.getFileChooser().setCurrentDirectory(Application.defaultDirectory());
		this.bookmarkChooser = new EncodingSourcePanel(parent, this.urlPanel, true, this);
		this.bookmarkChooser.setMode(0);
		// OK follows the file typed or picked in the chooser
		this.urlPanel.getFileChooser().getFileNameField().getDocument().addDocumentListener(GuiUtils.toDocumentListener(this::updateOkButton));

		// The URL panel sits above the file chooser; a resize weight of 0.8 gives the upper panel
		// 80% of any extra height.
		this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, this.urlPanel, this.bookmarkChooser);
		this.splitPane.setBorder(null);

		this.splitPane.setOneTouchExpandable(true);
		this.splitPane.setResizeWeight(0.8);

		this.bookmarkPanel.add(northPanel, "North");
		this.bookmarkPanel.add(this.splitPane, "Center");
		this.bookmarkPanel.setBorder(new EmptyBorder(15, 0, 15, 0));

		// ////////////// Initialize second panel

		this.existingPanel = new JPanel(new BorderLayout());
		this.tabs.add("Existing Bookmark", this.existingPanel);

		// Want some spacing next to the table, and even at top.
		JLabel eLabel = new JLabel("Select existing bookmark(s): ");
		eLabel.setBorder(new EmptyBorder(10, 0, 5, 0));
		this.existingPanel.add(eLabel, "North");

		this.existingPanel.add(
				new JScrollPane(this.existingTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
				"Center");
		this.existingPanel.setBorder(new EmptyBorder(0, 10, 7, 10));

		// ////////////// Initialize third panel

		this.directoryPanel = new JPanel(new BorderLayout());
		this.tabs.add("Logs Directory", this.directoryPanel);

		this.directoryChooser = new EncodingSourcePanel(parent, null, false, this);
		this.directoryChooser.setFileRowsHighlighted(false);

		// label can extend without truncation
		JLabel dirFieldLabel = new JLabel("Include all files in directory: ");
		dirFieldLabel.setBorder(new EmptyBorder(0, 0, 5, 0));

		DirectoryBrowseButton browseButton2 = new DirectoryBrowseButton(this, "Browse...", GuiUtils.FOLDER_ICON);
		browseButton2.addActionListener(new BrowseAction(this));

		// Every edit to the directory field runs DirectoryCheckTask.
		this.directoryField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new DirectoryCheckTask(this)));

		// One constraints object is reused and mutated between adds, so each component keeps every
		// value set before it. The label goes at (0,0) and the Browse button at (1,1). The field
		// goes at (0,1), stretched horizontally with a right margin. The hint goes on row 2 across
		// both columns and also inherits the fill, weight and margin.
		JPanel dirPanelTop = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraintsX = new GridBagConstraints();
		gridBagConstraintsX.gridy = 0;
		gridBagConstraintsX.gridx = 0;
		gridBagConstraintsX.anchor = GridBagConstraints.WEST;
		dirPanelTop.add(dirFieldLabel, gridBagConstraintsX);
		gridBagConstraintsX.gridx = 1;
		gridBagConstraintsX.gridy = 1;
		dirPanelTop.add(browseButton2, gridBagConstraintsX);
		gridBagConstraintsX.gridx = 0;
		gridBagConstraintsX.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsX.weightx = 100;
		gridBagConstraintsX.insets = new Insets(0, 0, 0, 10); // right margin
		dirPanelTop.add(this.directoryField, gridBagConstraintsX);
		gridBagConstraintsX.gridy = 2;
		gridBagConstraintsX.gridx = 0;
		gridBagConstraintsX.gridwidth = 2;
		JLabel hintLabel = new JLabel(
				"For further directory options, please use a bookmark with the \"Local directory manager\" instead.",
				GuiUtils.INFO_ICON, SwingConstants.LEFT);
		dirPanelTop.add(hintLabel, gridBagConstraintsX);

		dirPanelTop.setBorder(new CompoundBorder(GuiUtils.plainBorder(), new EmptyBorder(10, 10, 15, 10)));

		JPanel dirPanelBottom = new JPanel(new BorderLayout(0, 0));
		dirPanelBottom.add(this.directoryChooser, "North");

		this.directoryPanel.add(dirPanelTop, "North");
		this.directoryPanel.add(dirPanelBottom, "Center");
		this.directoryPanel.setBorder(new EmptyBorder(0, 0, 10, 0));

		// ////////////// Initialize overall tabbed pane

		this.tabs.setBorder(new EmptyBorder(10, 10, 0, 10));
		// Switching tabs notifies WorkspaceElementTabListener.
		this.tabs.addChangeListener(new WorkspaceElementTabListener(this));

		// ////////////// Initialize buttons panel

		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.add(this.okButton);
		buttonsPanel.add(cancelButton);
		buttonsPanel.setBorder(new EmptyBorder(7, 0, 7, 7));

		// ////////////// Initialize all main components of container
		this.getContentPane().add(this.tabs, "Center");
		this.getContentPane().add(buttonsPanel, "South");

		// ////////////// Initialize dialog
		this.onSelectionChanged();
		this.okButton.setDefaultCapable(true);
		// Pressing Enter anywhere in the dialog activates OK.
		this.getRootPane().setDefaultButton(this.okButton);
		UiHelper.bindEscapeAction(this.getRootPane(), cancelAction);

		this.setSize(650, 750);
		GuiUtils.centerOver(this, parent);
	}

	// DATA ENTRY ==============================================================

	public final java.util.List<? extends FilterSource> showDialog() {
		this.reloadExistingBookmarks();
		this.updateOkButton();

		// Reset before blocking, so a confirmation from an earlier display cannot leak into this
		// one.
		this.confirmed = false;
		this.setVisible(true);

		if (this.confirmed) {
			// The settings start as defaults, and the active tab's chooser then writes its
			// configuration into them; the existing-bookmarks tab leaves them unused.
			MergeSettings settings = MergeSettings.createDefault();

			Component selected = this.tabs.getSelectedComponent();
			if (selected == this.bookmarkPanel) {
				this.bookmarkChooser.applyConfig(settings);
			} else if (selected == this.existingPanel) {
				// do nothing
			} else if (selected == this.directoryPanel) {
				this.directoryChooser.applyConfig(settings);
			}

			// Create the bookmarks
			java.util.List<? extends FilterSource> bookmarks = null;
			Component comp = this.tabs.getSelectedComponent();
			if (comp == this.bookmarkPanel) {
				// The URL panel, the name text and the chooser's selected files are passed
				// together with the settings; the help text next to the name field says a blank
				// name means URL only.
				bookmarks = EditBookmarkDialog.createBookmarks(this.urlPanel,
						this.nameField.getText(),
						this.bookmarkChooser.getSelectedFiles(),
						settings);
			} else if (comp == this.existingPanel) {
				// Bookmarks must be cloned...
				List<Bookmark> selItems = this.existingTable.getSelectedItems();
				// Each selected bookmark is passed through clone() before being returned, just as
				// the table's items are when loaded from the configuration.
				List<Bookmark> items = new ArrayList<>(selItems.size());
				for (Bookmark item : selItems) {
					items.add((Bookmark) item.clone());
				}
				bookmarks = items;
			} else {
				// The directory tab always yields exactly one entry, whose path is the trimmed
				// field text.
				List<DirectoryEntry> list = new ArrayList<>(1);
				
				DirectoryEntry s = new DirectoryEntry(this.directoryField.getText().trim(), settings);
				
				list.add(s);
				bookmarks = list;
			}
			return bookmarks;
		} else {
			return null;
		}
	}

	/**
	 * Fills the table with clone() results of each configured bookmark, placed in a new list so
	 * the configuration list itself is never the table's backing list. reload() follows setItems
	 * because setItems fires no table event.
	 */
	public final void reloadExistingBookmarks() {
		List<Bookmark> items = new ArrayList<>(com.tortaria.logmx.AppConfig.bookmarks.size());
		for (Bookmark item : com.tortaria.logmx.AppConfig.bookmarks) {
			items.add((Bookmark) item.clone());
		}
		this.existingTable.setItems(items);
		this.existingTable.reload();
	}

	/**
	 * Clears the URL panel, both text fields and the file list first, so a null item leaves a
	 * blank dialog. A Bookmark or UrlItem then fills the first tab, and a Bookmark also supplies
	 * the name. A DirectoryEntry fills the directory tab. Any other type leaves the fields cleared
	 * and the current tab unchanged.
	 */
	public final void loadItem(FilterSource item) {
		this.urlPanel.openLogUrl((String) null);

		this.nameField.setText(null);
		this.directoryField.setText(null);

		this.bookmarkChooser.setFiles(new ArrayList<UrlEntry>());

		if (item == null) {
			return;
		}

		String path = item.getPath();

		boolean bookmark = (item instanceof Bookmark);

		if (bookmark || item instanceof UrlItem) {
			if (bookmark) {
				this.nameField.setText(((Bookmark) item).getName());
			}
			this.tabs.setSelectedComponent(this.bookmarkPanel);

			this.bookmarkChooser.loadConfig(item.getEntry());

			// For example, a merge path that decodes to three URLs puts the first one in the URL
			// panel and all three in the file list. If it decodes to no URLs, the URL panel stays
			// cleared.
			if (path.startsWith("merge://")) {
				// A merge URL is split into its individual URLs
				List<String> paths = MergedFilesManager.decodeFileList(path);
				if (paths.size() != 0) {
					this.urlPanel.openLogUrl(paths.get(0));
				}
				java.util.List<UrlEntry> urlEntries = UrlEntry.createEntries(paths, this);
				this.bookmarkChooser.setFiles(urlEntries);
			} else {
				this.urlPanel.openLogUrl(path);
			}
		} else if (item instanceof DirectoryEntry) {
			this.directoryField.setText(path);
			this.tabs.setSelectedComponent(this.directoryPanel);
			this.directoryChooser.loadConfig(item.getEntry());
		}

		// The divider is adjusted later on the event thread
		boolean enableDivider = this.bookmarkChooser.getSelectedFiles().size() != 0;
		// Queued on the event thread so it runs after the current event, once the tab switch and
		// file list changes have been processed.
		SwingUtilities.invokeLater(new DividerTask(this, enableDivider));
	}

	@Override
	public final void onSelectionChanged() {
		List<Bookmark> items = this.existingTable.getSelectedItems();
		this.okButton.setEnabled(items.size() > 0);
	}

	@Override
	public final void onDoubleClick() {
		this.confirmed = true;
		this.setVisible(false);
	}

	@Override
	public final void onContentChanged() {
		// Nothing
	}

	// STATE MANAGEMENT ========================================================

	@SuppressWarnings({ "synthetic-access", "unused" })
	@Override
	public final void setBusyFlags(boolean doAddList, boolean doClose) {
		boolean haveFiles = (this.bookmarkChooser.getSelectedFiles().size() != 0);
		if (doAddList) {
			// Add URL, if any
			LogURL[] logUrls = this.urlPanel.getLogUrls();
			if (logUrls == null || logUrls.length == 0) {
				DialogUtils.showInfo("Please select a file.", this);
				// Don't continue...
				return;
			}

			// Add the selected URLs to the file list
			if (haveFiles && (doClose == false)) {
				this.bookmarkChooser.getFileList().addFiles(logUrls, this.urlPanel.getSelectedManager(), this.urlPanel
						.getSelectedManagerIndex());
			}
		}

		if (haveFiles) {
			if (doClose || (doAddList == false)) {
				this.confirmed = doAddList;
				this.setVisible(false);
			}
		} else {
			this.confirmed = doAddList;
			this.setVisible(false);
		}
	}

	@Override
	public final void setDirty(boolean dirty) {
		// Not used
	}

	@Override
	public final void setBusy(boolean busy) {
		// The flag is stored as urlValid and the OK state is recomputed for the current tab.
		this.urlValid = busy;
		this.updateOkButton();
	}

	@Override
	public final void managerSelected(ManagerEntry entry) {
		// Not used
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onEnabledChanged(boolean enabled) {
		// Because && binds tighter than ||, OK is enabled when enabled is true, or when urlValid
		// holds and the URL panel has at least one log URL. Mode 0 of the chooser follows enabled
		// only while the file list is non-empty.
		this.okButton.setEnabled(enabled || this.urlValid && this.urlPanel.getLogUrls().length != 0);
		boolean haveFiles = (this.bookmarkChooser.getSelectedFiles().size() != 0);
		if (haveFiles) {
			this.bookmarkChooser.setModeEnabled(0, enabled);
		}
	}

	// DIVIDER POSITIONING ====================================================

	public final void onReset() {
		int compHeight = this.splitPane.getHeight();
		int cardHeight = this.bookmarkChooser.getCardHeight();

		if (cardHeight < 100) {
			// Leave room for the lower panel
			this.splitPane.setDividerLocation(compHeight - 200);
		}
	}

	// VALIDATION ==============================================================

	@SuppressWarnings("fallthrough")
	public final void updateOkButton() {
		boolean valid = false;

		// Will also enable/disable button
		Component selected = this.tabs.getSelectedComponent();
		if (selected == this.bookmarkPanel) {
			// (the URL panel reports its state while it is built, before the file list)
			if (this.bookmarkChooser != null)
				this.bookmarkChooser.updateButtons();
		} else if (selected == this.existingPanel) {
			this.onSelectionChanged();
		} else if (selected == this.directoryPanel) {
			valid = this.directoryField.getText().trim().length() > 0;
			this.okButton.setEnabled(valid);
		}
	}
}
