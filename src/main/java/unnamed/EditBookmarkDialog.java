/*
 * Modal dialog for editing a bookmark, with a name field above a split pane that holds a
 * manager/file tree over a panel listing files to merge. The constructor fills these from the
 * given bookmark, or leaves them empty when it is null. showAndGetBookmarks blocks in setVisible
 * until setBusyFlags hides the dialog, then builds the result through createBookmarks. The OK
 * button is enabled only while the last setBusy call passed true and the name is not blank. In
 * merge mode, setBusyFlags may add the tree's files to the list instead of closing the dialog.
 */
package unnamed;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.mgr.managers.MergedFilesManager;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class EditBookmarkDialog extends JDialog implements ManagerCallback, ViewListener
{
	JTextField nameField = new JTextField();
	
	private ManagerSelectorPanel fileTree = null;
	/**
	 * Set by setBusyFlags when it hides the dialog; showAndGetBookmarks resets it to false before
	 * showing and returns null unless it became true.
	 */
	boolean accepted = false;
	/**
	 * The last value passed to setBusy; together with a non-blank name it decides whether OK is
	 * enabled.
	 */
	private boolean selectionValid = false;
	private EncodingSourcePanel filesPanel = null;
	JSplitPane splitPane = null;
	private JButton cancelButton = null;
	private JButton okButton = new JButton("OK");

	public EditBookmarkDialog(Window parent, final Bookmark bookmark)
	{
		super(parent, "Bookmark editor", Dialog.ModalityType.APPLICATION_MODAL);
		BookmarkEditorCancelAction cancelAction = new BookmarkEditorCancelAction(this, "Cancel");
		this.cancelButton = new JButton(cancelAction);
		// OK starts disabled; only updateOkButton enables it.
		okButton.setEnabled(false);

		okButton.addActionListener(new BookmarkEditorOkListener(this));

		nameField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new OkButtonUpdater(this)));
		GuiUtils.bindDocumentChanges(nameField);
		GuiUtils.installUndoRedo(nameField);
		
		JPanel namePanel = new JPanel();
		UiHelper.layoutRow(namePanel, new Component[] {new JLabel("Bookmark name: "), nameField}, 1);
		namePanel.setBorder(new CompoundBorder(GuiUtils.bottomBorder(), new EmptyBorder(25, 10, 25, 10)));
		
		fileTree = new ManagerSelectorPanel(this, this);
		filesPanel = new EncodingSourcePanel(this, fileTree, true, this);
		filesPanel.setFileRowsHighlighted(false);
		
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, fileTree, filesPanel);
		splitPane.setBorder(null);
		splitPane.setOneTouchExpandable(true);
		splitPane.setResizeWeight(0.8);
		
		JPanel panel = filesPanel.getClickArea();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel.add(okButton);
		panel.add(cancelButton);
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout(0, 0));
		contentPane.add(namePanel, BorderLayout.NORTH);
		contentPane.add(splitPane, BorderLayout.CENTER);
			
		// Update display with initial data.
		String filePath;
		
		if (bookmark == null) {
			fileTree.openLogUrl((String) null);
			
			nameField.setText(null);
			filesPanel.loadConfig(null);
		}
		else if (bookmark.getPath().startsWith("merge://"))
		{
			filePath = bookmark.getPath();
			List<String> paths = MergedFilesManager.decodeFileList(filePath);

			// Only the first merged file is shown in the tree.
			if (paths.size() != 0)
			{
				fileTree.openLogUrl(paths.get(0));
			}
			
			List<UrlEntry> entries = UrlEntry.createEntries(paths, this);
			filesPanel.setFiles(entries);
			
			nameField.setText(bookmark.getName());
			filesPanel.loadConfig(bookmark.getEntry());
		}
		else {
			filePath = bookmark.getPath();
			fileTree.openLogUrl(filePath);
			
			nameField.setText(bookmark.getName());
			filesPanel.loadConfig(bookmark.getEntry());
		}
		
		// Whether the files panel starts with any files is handed to DividerPositionRunnable,
		// which is queued to run later on the event thread.
		boolean fileSelected = filesPanel.getSelectedFiles().size() != 0;
		
		SwingUtilities.invokeLater(new DividerPositionRunnable(this, fileSelected));
		
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(getRootPane(), (AbstractAction) cancelAction);

		filesPanel.setMode(0);
		this.setSize(800, 800);
		GuiUtils.fitWindowWithin(this, parent, true);
		
		SwingUtilities.invokeLater(new NameFieldFocusRunnable(this));
	}
	
	/**
	 * Shows the dialog modally and returns the bookmarks to create, or null if the user cancelled.
	 */
	public final List<Bookmark> showAndGetBookmarks()
	{
		// Reset before each showing so an earlier OK does not carry over; setVisible blocks here
		// because the dialog is application-modal, until setBusyFlags hides it.
		accepted = false;
		updateOkButton();
		setVisible(true);

		if (!accepted)
			return null;
		
		// Fresh default settings receive the files panel's configuration; createBookmarks then
		// sets their mergeType.
		MergeSettings settings = MergeSettings.createDefault();
		filesPanel.applyConfig(settings);
		List<UrlEntry> files = filesPanel.getSelectedFiles();
		// createBookmarks returns Bookmark objects when the name is not blank and UrlItem objects
		// otherwise; the result is cast to a list of Bookmark.
		return (List<Bookmark>) createBookmarks(fileTree, nameField.getText(), files, settings);
	}
	
	public final static List<? extends FilterSource> createBookmarks(ManagerSelectorPanel fileTree
			, String name, List<UrlEntry> files, MergeSettings settings)
	{
		// Without a name, plain URL items are created instead of bookmarks.
		boolean forWorkspace = name == null || name.trim().length() == 0;
		
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();				
		List<UrlItem> urlItems = new ArrayList<UrlItem>();
		
		// With zero or one selected file, one item is made per LogURL of the tree from the
		// selected manager's URL pattern, with merging off. Example: the name "App" with three
		// LogURLs gives "App #1", "App #2" and "App #3"; a single URL keeps the name "App".
		if (files.size() <= 1)
		{
			settings.mergeType = MergeMode.NO_MERGE;
			
			LogURL[] logUrls = fileTree.getLogUrls();
			boolean multi = logUrls.length > 1;
			int index = 1;
			
			String nameBase = name;
			
			String manName = name;
			
			String pattern = fileTree.getSelectedManager().getURLPattern();
			
			for (LogURL logURL : logUrls)
			{
				String filePath = com.tortaria.logmx.mgr.UrlPatterns.fillTemplate(pattern, logURL);
				
				if (forWorkspace)
					urlItems.add(new UrlItem(filePath, settings));
				else {
					if (multi)
						manName = nameBase + " #" + index++;
					bookmarks.add(new Bookmark(manName, filePath, settings));
				}
			}
		}
		else {
			settings.mergeType = MergeMode.SPECIFIED_FILES;
			
			List<String> files2 = new ArrayList<String>(files.size());
			
			for (UrlEntry urlEntry : files)
				files2.add(urlEntry.url);
			
			String mergePath = "merge://" + MergedFilesManager.encodeFileList(files2);
			
			if (forWorkspace)
				urlItems.add(new UrlItem(mergePath, settings));
			else {
				bookmarks.add(new Bookmark(name, mergePath, settings));
			}
		}

		return forWorkspace ? urlItems : bookmarks;
	}
	
	public final void setBusyFlags(boolean clickedOk, boolean showNext)
	{
		// Merge mode here means the files panel already lists at least one file.
		boolean mergeMode = filesPanel.getSelectedFiles().size() != 0;
			
		if (clickedOk)
		{
			LogURL[] logUrls = fileTree.getLogUrls();
			// An empty tree selection stops OK with a message and leaves the dialog open.
			if (logUrls == null || logUrls.length == 0)
			{
				DialogUtils.showInfo("Please select a file.", this);
				return;
			}
			// In merge mode a plain OK adds the tree's selected URLs to the files list and keeps
			// the dialog open; otherwise closing requires a non-blank name.
			if (mergeMode && !showNext)
			{
				filesPanel.getFileList().addFiles(logUrls, fileTree.getSelectedManager(), fileTree.getSelectedManagerIndex());
			}
			else {
				if (nameField.getText().trim().length() == 0)
				{
					DialogUtils.showInfo("Please give a name to this bookmark.", this);
					return;
				}
			}
		}
		
		// Merge mode closes only on cancel or when showNext is true; outside merge mode every call
		// reaching here closes and records clickedOk. Example: OK with no files listed, a URL
		// selected and a name set closes with accepted true.
		if (mergeMode) {
			if (showNext || !clickedOk) {
				this.accepted = clickedOk;
				this.setVisible(false);
			}
		}
		else {
			this.accepted = clickedOk;
			this.setVisible(false);
		}
	}
	
	public final void setDirty(boolean dirty)
	{
	}
	
	public final void setBusy(boolean busy)
	{
		// The flag passed in is stored as whether the selection is valid, and then the OK button
		// is refreshed.
		selectionValid = busy;
		updateOkButton();
	}

	public final void managerSelected(ManagerEntry entry)
	{
	}
	
	public final void updateOkButton()
	{
		boolean valid;
		// Example: a valid selection with a name made only of spaces keeps OK disabled, because
		// trim leaves it empty.
		valid = selectionValid && nameField.getText().trim().length() > 0;
		okButton.setEnabled(valid);
	}
	
	public final void onEnabledChanged(boolean enabled)
	{
		// Mode 0 of the files panel follows the new enabled state only in merge mode.
		boolean mergeMode = filesPanel.getSelectedFiles().size() != 0;
		
		if (mergeMode)
		{
			filesPanel.setModeEnabled(0, enabled);
		}
	}
	
	public final void onReset()
	{
		int totalHeight = splitPane.getHeight();
		int cardHeight = filesPanel.getCardHeight();
		
   		// When the files panel's card is under 100 pixels high, the divider moves to 200 pixels
   		// above the split pane's bottom edge.
   		if (cardHeight < 100)
   			splitPane.setDividerLocation(totalHeight - 200);
	}
}
