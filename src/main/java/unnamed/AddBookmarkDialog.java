/*
 * Modal singleton dialog that turns one or more open log views into bookmarks. showForBookmarks
 * fills the name field and workspace combo, then blocks in setVisible(true) until the OK listener
 * or the cancel action hides it; the shared confirmed flag tells it which one did. On confirmation
 * it may create a new workspace, then builds one Bookmark per view, optionally with tail, alert
 * and encoding settings. Duplicate names get a numbered suffix, and each bookmark goes into
 * AppConfig.bookmarks, with a clone in the chosen workspace. Finally it refreshes the path bar and
 * the bookmark menu.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public final class AddBookmarkDialog extends JDialog
{
	/**
	 * Singleton instance of this dialog.
	 */
	private static AddBookmarkDialog instance = null;
	
	/**
	 * List of the view models that will be bookmarked.
	 */
	private List<ViewModel> bookmarkFiles = null;
	
	private JButton okButton = new JButton("OK");
	/**
	 * Set by the OK listener and cleared by the cancel action; read after the modal setVisible
	 * returns to decide whether anything is saved.
	 */
	boolean confirmed = false;
	private MainWindow mainWindow = null;
	/**
	 * True when more than one view is bookmarked; then names come from file paths, the name field
	 * is disabled and name validation is skipped.
	 */
	private boolean multipleFiles = false;
	private JLabel nameLabel = new JLabel();
	private JTextField nameField = new JTextField();
	private JComboBox<Workspace> workspaceCombo = new JComboBox<Workspace>();
	private JCheckBox saveSettingsBox = new JCheckBox("Save current Tail/Alerts/Encoding settings in bookmark");
	
	/**
	 * Sentinel combo item compared by identity to mean "create a workspace"; the renderer draws it
	 * without an icon.
	 */
	static final Workspace newWorkspaceItem = new Workspace("New workspace...");
	
	private AddBookmarkDialog()
	{
		// Modal with the main window as owner, so setVisible(true) in showForBookmarks blocks
		// until the dialog is hidden.
		super(MainWindow.getInstance(), true);
		mainWindow = MainWindow.getInstance();
		
		okButton.addActionListener(new AddBookmarkOkListener(this));
		AddBookmarkCancelAction cancelAction = new AddBookmarkCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);
		JLabel folderLabel = new JLabel("Add bookmark to Workspace: ");

		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		folderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		workspaceCombo.setRenderer(new WorkspaceCellRenderer(this));
		
		saveSettingsBox.setSelected(true);
		
		JPanel centerPanel = new JPanel(new GridBagLayout());
		centerPanel.setBorder(new EmptyBorder(7, 7, 7, 7));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.gridy = 0;
		
		gbc.gridx = 0;
		gbc.weightx = 0.0d;
		centerPanel.add(nameLabel, gbc);

		gbc.gridx = 1;
		gbc.weightx = 1.0d;
		centerPanel.add(nameField, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0.0d;
		centerPanel.add(folderLabel, gbc);
		
		gbc.gridx = 1;
		gbc.weightx = 1.0d;
		centerPanel.add(workspaceCombo, gbc);
		
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0d;
		centerPanel.add(saveSettingsBox, gbc);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.setBorder(new EmptyBorder(0, 0, 7, 5));
		
		Container contentPane = getContentPane();
		contentPane.add(centerPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);
		// Escape runs the same action as the Cancel button, so both paths clear confirmed.
		UiHelper.bindEscapeAction(getRootPane(), (AbstractAction) cancelAction);
		
		setSize(400, 200);
		GuiUtils.centerOver(this, mainWindow);
	}
	
	/**
	 * Called by the OK listener before hiding; warns and returns false when the single typed name
	 * exactly equals an existing bookmark name, which keeps the dialog open.
	 */
	protected final boolean validateName()
	{
		if (multipleFiles)
			return true;
		
		String name = nameField.getText();
		
		for (Bookmark bookmark : AppConfig.bookmarks)
		{
			if (name.equals(bookmark.getName())) {
				DialogUtils.showWarning(
					  "A bookmark named \"" + name + "\" already exists (for file \""
					+ bookmark.getPath() + "\").\nPlease choose another bookmark name."
					, this
				);
				
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Lazily creates one shared dialog on first call; later calls reuse it, so showForBookmarks
	 * must reset its fields each time.
	 */
	public static AddBookmarkDialog getInstance()
	{
		if (instance == null)
			instance = new AddBookmarkDialog();
		
		return instance;
	}

	public final void showForBookmarks(List<ViewModel> bookmarkFiles)
	{
		this.bookmarkFiles = bookmarkFiles;
		multipleFiles = this.bookmarkFiles.size() > 1;
		
		String suffix = multipleFiles ? "s" : "";
		setTitle("Bookmark file" + suffix + "...");
		nameLabel.setText("Bookmark" + suffix + " name" + suffix + ": ");
		
		// Joins display names with ", "; for example, a.log and b.log give "a.log, b.log", which
		// is shown disabled because each file then gets its own name.
		StringBuilder sb = new StringBuilder();
		boolean first = true;
				
		for (ViewModel viewModel : this.bookmarkFiles)
		{
			if (!first)
				sb.append(", ");
			
			first = false;
			sb.append(PathUtils.displayName(viewModel.getFilePath()));
		}
		
		nameField.setText(sb.toString());
		nameField.setEnabled(!multipleFiles);
		
		workspaceCombo.removeAllItems();
		// The null first item stands for no workspace; with no matching filter below, the
		// selection stays on it.
		workspaceCombo.addItem(null);
		workspaceCombo.addItem(newWorkspaceItem);
		
		Workspace currentFilter = mainWindow.getCurrentFilter();
		String currentName = currentFilter == null ? null : currentFilter.getName(); 
		
		for (Workspace workspace : AppConfig.workspaces)
		{
			workspaceCombo.addItem(workspace);
			
			// Preselects the workspace whose name matches the main window's current filter.
			if (workspace.getName().equals(currentName))
				workspaceCombo.setSelectedItem(workspace);
		}
		
		// Reset before showing because the singleton keeps the flag from its previous use.
		confirmed = false;
		setVisible(true);
		
		if (!confirmed)
			return;

		// - null       => no workspace.
		// - constant   => new workspace
		// - other item => existing workspace selected
		Workspace selectedWorkspace = (Workspace)workspaceCombo.getSelectedItem();
		
		if (selectedWorkspace == newWorkspaceItem)
		{
			String name = JOptionPane.showInputDialog(this, "New workspace name:", "New workspace name", JOptionPane.QUESTION_MESSAGE);
			
			// If the entered workspace name is rejected, the method returns before any bookmark is
			// added.
			if (!WorkspaceDialog.validateName(name, AppConfig.workspaces, this))
				return;
			
			selectedWorkspace = new Workspace(name);
			
			AppConfig.workspaces.add(selectedWorkspace);
		}
		
		// Existing names are gathered once, before the loop, for the duplicate check below.
		Set<String> bookmarkNames = new HashSet<String>(AppConfig.bookmarks.size());
		
		for (Bookmark bookmark : AppConfig.bookmarks)
			bookmarkNames.add(bookmark.getName());
		
		for (ViewModel viewModel : this.bookmarkFiles)
		{
			String logURL = null;
			
			// Views with a log URL are stored by its current URL, others by file path.
			if (viewModel.getLogURL() != null) {
				logURL =  viewModel.getLogURL().getCurrentURL();
			}
			else {
				logURL = viewModel.getFilePath();
			}
			
			// Default settings are kept when the save-settings box is unchecked.
			MergeSettings settings = MergeSettings.createDefault();
			
			if (saveSettingsBox.isSelected())
			{
				settings.filter = viewModel.getEncodingSettings();
				
				// Size limit and alert names are stored only for tailing views; the size limit is
				// SMALL unless the view has its own.
				if (viewModel.isTailEnabled())
				{
					settings.timeMerge = true;
					settings.sizeLimit = SizeLimit.SMALL;
					
					if (viewModel.getSettings() != null)
					{
						if (viewModel.getSettings().sizeLimit != null)
							settings.sizeLimit = viewModel.getSettings().sizeLimit;
					}
					
					List<Alert> alertConfigs = viewModel.getAlerts();
					
					if (alertConfigs != null && alertConfigs.size() != 0)
					{
						for (Alert alert : alertConfigs)
							settings.paths.add(alert.alertName);
					}
				}
			}
			
			Bookmark bookmark;
			
			if (multipleFiles)
				bookmark = new Bookmark(viewModel.getFilePath(), logURL, settings);
			else
				bookmark = new Bookmark(nameField.getText(), logURL, settings);
			
			// A duplicate name gets the first free numbered suffix: if "app.log" and "app.log (2)"
			// exist, the new bookmark becomes "app.log (3)".
			if (bookmarkNames.contains(bookmark.getName()))
			{
				String newName;
				int nameIndex = 2;
				
				do {
					newName = bookmark.getName() + " (" + nameIndex++ + ")";
				} while (bookmarkNames.contains(newName));
				
				bookmark.setName(newName);
			}
			
			AppConfig.bookmarks.add(bookmark);
			
			if (selectedWorkspace != null)
				selectedWorkspace.getEntries().add((Bookmark)bookmark.clone());

			// The view's label takes the final, possibly suffixed, bookmark name.
			if (viewModel.getSettings() != null)
				viewModel.getSettings().label = bookmark.getName();
		}
		
		mainWindow.getPathBar().setBookmarked(true);
		mainWindow.getOptionsMenu().rebuildBookmarkItems();
	}
}
