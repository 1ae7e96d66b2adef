/*
 * Find window for log entries: one lazily created frame where the user sets the text, scope,
 * fields, matching options and result display, then runs the search through SearchController.
 * AppConfig holds the options between sessions: loadOptions reads them and runSearch writes them
 * back. Tab changes and window activation both end in updateScope, which refreshes the entry
 * counts and can rebuild one checkbox per field of the current tab. Listener classes in the
 * package call back into the package-private members here, chiefly updateFindEnabled and
 * updateOptionStates.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.business.SearchQuery;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.ActionCheckBox;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The constructor registers it as a selection listener on the toolbar, which is how onTabChanged
 * calls reach it.
 */
public final class FindDialog extends JFrame implements FileInfoListener
{
	/**
	 * Set only by getInstance on its first call and never cleared, so the same frame and its
	 * option state are reused for every showing.
	 */
	private static FindDialog instance = null;
	MainWindow mainWindow = null;
	/**
	 * Editable combo box: the editor text is the search pattern read by getSearchText, while the
	 * list items are the recent searches put in by refreshSearchHistory.
	 */
	private JComboBox<String> searchField = null;
	/**
	 * Starts disabled; findNext sets it to whether the last search found hits, except in new-tab
	 * mode.
	 */
	JButton previousButton = null;
	JButton nextButton = null;
	JRadioButton allEntriesButton = new JRadioButton();
	JRadioButton displayedEntriesButton = new JRadioButton();
	JRadioButton selectedEntriesButton = new JRadioButton();
	JCheckBox searchAllFilesBox = new JCheckBox("Search in all opened files");
	/**
	 * Holds the field checkboxes; the constructor leaves it empty and updateScope refills it
	 * whenever fields are rebuilt.
	 */
	private JPanel fieldsPanel = null;
	/**
	 * One checkbox per field of the current tab, in the order given by
	 * Application.userFieldsOfFile. Index i maps to a fixed AppConfig flag for i from 0 to 5 (ID,
	 * date, thread, class, level, text) in both loadFieldOptions and runSearch; boxes past index 5
	 * are neither loaded nor saved. While the array is empty, updateFindEnabled always disables
	 * Find.
	 */
	ActionCheckBox[] fieldBoxes = new ActionCheckBox[0];
	JCheckBox caseSensitiveBox = new JCheckBox("Case sensitive");
	JCheckBox regexBox = new JCheckBox("Regular expressions");
	private JRadioButton asFoundButton = new JRadioButton("As 'found'");
	JRadioButton asFoundMarkedButton = new JRadioButton("As 'found' + 'marked'");
	JRadioButton newTabButton = new JRadioButton("In new file tab");
	JCheckBox wrapBox = new JCheckBox("Wrap search");
	JCheckBox useSelectionBox = new JCheckBox("Use current selection");

	// Whence comes the help content to display when one clicks on the information button beside "Regular expressions" option
	final static String regexpHelpUrl = LogMX.getHelpDir() + "regexp-search.html";

	// Default bounds for this dialog if never personalized
	public final static Rectangle defaultBounds = new Rectangle(0, 0, 415, 417);

	/**
	 * Result display mode set by findNext from the radio buttons: 0 as found, 1 as found plus
	 * marked, 2 new tab. runSearch saves it to AppConfig, and findNext hides the dialog in mode 2.
	 */
	int resultMode = 0;
	/**
	 * Checked by SearchTextListener; while false, edits to the search text leave the Find button's
	 * state alone.
	 */
	boolean searchOnEdit = true;


	/**
	 * Private so the frame is only built through getInstance. Builds the panels from top to
	 * bottom, then places the frame from saved or default bounds.
	 */
	private FindDialog(MainWindow mainWindow) {
		super("Find");
		this.mainWindow = mainWindow;
		this.mainWindow.getToolBar().addSelectionListener(this);

		this.setAlwaysOnTop(true);
		this.addWindowListener(new FindWindowListener(this));

		final EmptyBorder outerBorder = new EmptyBorder(2, 8, 2, 10);
		JPanel queryPanel;
		// Becomes true only when the combo editor is a JTextField whose edits can be tracked; then
		// Find starts disabled and the document listener enables it as text is typed, otherwise
		// Find starts enabled.
		boolean searchOnKeyUp = false;

		// # Search text box
		{
			queryPanel = new JPanel();
			queryPanel.setBorder(outerBorder);

			this.searchField = new JComboBox<String>();
			this.searchField.setEditable(true);

			{
				final Component comp = this.searchField.getEditor().getEditorComponent();

				if (comp instanceof JTextField) {
					final JTextField searchEdit = (JTextField) comp;
					searchOnKeyUp = true;

					// Through the GuiUtils adapter, edits to the editor document run
					// SearchTextListener, which rechecks whether Find can be enabled.
					searchEdit.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new SearchTextListener(this)));
				}
			}

			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 2);
			c.fill = GridBagConstraints.HORIZONTAL;
			UiHelper.layoutRow(queryPanel, new Component[] {new JLabel("Text to find: "), this.searchField}, 1, c);
		}

		// Shared by the scope, options, results and browsing panels, and each block only changes
		// fill, so settings carry over: the options block sets NONE, so the results and browsing
		// rows are laid out with NONE as well.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 2, 0, 2);

		// # Search scope panel
		final JPanel scopePanel;
		{
			scopePanel = new JPanel();
			final TitledBorder border = new TitledBorder("Search scope");
			scopePanel.setBorder(new CompoundBorder(outerBorder, border));

			// One scope at a time; all entries starts selected, and updateScope falls back to it
			// when the selected-entries choice becomes unavailable.
			final ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(this.allEntriesButton);
			buttonGroup.add(this.displayedEntriesButton);
			buttonGroup.add(this.selectedEntriesButton);

			this.allEntriesButton.setSelected(true);
			this.allEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);
			this.displayedEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);
			this.selectedEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);

			this.searchAllFilesBox.addItemListener(new WrapTooltipListener(this));

			c.fill = GridBagConstraints.HORIZONTAL;
			UiHelper.layoutGrid(scopePanel,
				new Component[][] {
					{this.allEntriesButton, this.displayedEntriesButton, this.selectedEntriesButton},
					{this.searchAllFilesBox}
				},
				-1, c);
		}

		// # Fields panel
		final JPanel fieldsContainer;
		{
			fieldsContainer = new JPanel(new BorderLayout(0, 0));
			final TitledBorder border = new TitledBorder("Fields to search in");
			fieldsContainer.setBorder(new CompoundBorder(outerBorder, border));

			this.fieldsPanel = new JPanel();
			this.fieldsPanel.setBorder(new EmptyBorder(0, 18, 0, 0));
			fieldsContainer.add(this.fieldsPanel, BorderLayout.CENTER);
		}

		// # Options panel
		final JPanel optionsPanel;
		{
			optionsPanel = new JPanel();
			final TitledBorder border = new TitledBorder("Search options");
			optionsPanel.setBorder(new CompoundBorder(outerBorder, border));

			// This default, like the other option states, is overwritten from AppConfig by
			// loadOptions.
			this.caseSensitiveBox.setSelected(true);
			this.caseSensitiveBox.setHorizontalAlignment(SwingConstants.CENTER);
			this.regexBox.setHorizontalAlignment(SwingConstants.CENTER);
			// Selecting the box triggers RegexToggleListener, which shows the upgrade message and
			// clears the box again.
			this.regexBox.addItemListener(new RegexToggleListener(this));

			final JLabel regexpLabel = new JLabel(GuiUtils.HELP_ICON);
			regexpLabel.setCursor(GuiUtils.HAND_CURSOR);
			regexpLabel.setToolTipText("Tell me more about regular expressions");
			// A press on the help icon opens the regular-expression help page at regexpHelpUrl.
			regexpLabel.addMouseListener(new RegexHelpListener(this));

			final JPanel regexpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			regexpPanel.add(this.regexBox);
			regexpPanel.add(regexpLabel);

			c.fill = GridBagConstraints.NONE;
			UiHelper.layoutRow(optionsPanel, new Component[] {this.caseSensitiveBox, regexpPanel}, -1, c);
		}

		// # Results panel
		final JPanel resultsPanel;
		{
			resultsPanel = new JPanel();
			final TitledBorder border = new TitledBorder("Search result display");
			resultsPanel.setBorder(new CompoundBorder(outerBorder, border));

			final ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(this.asFoundButton);
			buttonGroup.add(this.asFoundMarkedButton);
			buttonGroup.add(this.newTabButton);

			this.asFoundButton.setHorizontalAlignment(SwingConstants.CENTER);
			this.asFoundMarkedButton.setHorizontalAlignment(SwingConstants.CENTER);
			this.newTabButton.setHorizontalAlignment(SwingConstants.CENTER);
			// Both selection and deselection of the new-tab button fire this listener, so wrap and
			// use-selection are disabled on entering new-tab mode and re-enabled on leaving it.
			this.newTabButton.addItemListener(new ScopeListener(this));

			UiHelper.layoutRow(resultsPanel, new Component[] {this.asFoundButton, this.asFoundMarkedButton, this.newTabButton}, -1, c);
		}

		// # Result browsing panel
		final JPanel browsingPanel;
		{
			browsingPanel = new JPanel();
			final TitledBorder border = new TitledBorder("Result browsing options");
			browsingPanel.setBorder(new CompoundBorder(outerBorder, border));

			this.wrapBox.setHorizontalAlignment(SwingConstants.CENTER);
			this.wrapBox.setToolTipText("Once the first/last entry is reached, go back to the last/first one");
			this.useSelectionBox.setHorizontalAlignment(SwingConstants.CENTER);
			this.useSelectionBox.setToolTipText("Go to next/previous found entry right after/before the currently selected entry");

			UiHelper.layoutRow(browsingPanel, new Component[] {this.wrapBox, this.useSelectionBox}, -1, c);
		}

		// # Center panel
		JPanel centerPanel;
		{
			centerPanel = new JPanel();

			// Fresh constraints: BOTH with weighty 1 lets the five sections share the extra height
			// of the window.
			c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.weighty = 1;
			UiHelper.layoutGrid(centerPanel,
				new Component[][] {{scopePanel}, {fieldsContainer}, {optionsPanel}, {resultsPanel}, {browsingPanel}},
				-1, c);
		}

		// # Buttons panel
		JPanel buttonsPanel;
		final FindCloseAction closeAction = new FindCloseAction(this, "Close");
		{
			final JButton closeButton = new JButton(closeAction);

			this.previousButton = new JButton("< Find previous");
			this.previousButton.setEnabled(false);
			this.previousButton.addActionListener(new ForwardActionListener(this));
			// The shortcut comes from the edit menu's find-previous action; the tooltip mentions
			// it only when a key stroke is assigned.
			final KeyStroke previousKey = this.mainWindow.getEditMenu().getFindPrevAction().getKeyStroke();

			if (previousKey != null)
				this.previousButton.setToolTipText("You can also close this dialog and use keyboard shortcut ["
					+ GuiUtils.keyStrokeToText(previousKey) + "] to go to previous match");

			this.nextButton = new JButton("Find >");
			// With a trackable editor, Find waits for text to be typed; see searchOnKeyUp.
			this.nextButton.setEnabled(!searchOnKeyUp);
			this.nextButton.addActionListener(new ReloadActionListener(this));
			final KeyStroke nextKey;

			if ((nextKey = this.mainWindow.getEditMenu().getFindNextAction().getKeyStroke()) != null)
				this.nextButton.setToolTipText("You can also close this dialog and use keyboard shortcut ["
					+ GuiUtils.keyStrokeToText(nextKey) + "] to go to next match");

			buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonsPanel.add(this.previousButton);
			buttonsPanel.add(this.nextButton);
			buttonsPanel.add(closeButton);
			buttonsPanel.setBorder(new EmptyBorder(0, 0, 2, 6));
		}

		// loadOptions must run before updateOptionStates, because the loaded display mode decides
		// whether wrap and use-selection are enabled.
		this.loadOptions();
		this.updateOptionStates();

		this.getContentPane().add(queryPanel, BorderLayout.NORTH);
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		// Enter presses Find; Escape runs the same close action as the Close button.
		this.nextButton.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(nextButton);
		UiHelper.bindEscapeAction(this.getRootPane(), closeAction);

		GuiUtils.setAppIcons(this);

		// Bounds saved by FindWindowListener win over the defaults; a saved rectangle equal to
		// defaultBounds is treated like no saved bounds and the frame is centered over the main
		// window.
		final Rectangle bounds = (AppConfig.findWindowBounds != null) ? AppConfig.findWindowBounds : defaultBounds;
		GuiUtils.placeRelativeTo(this, bounds, this.mainWindow);

		// If default size and position though, center window over MainWindow
		if (defaultBounds.equals(bounds))
			GuiUtils.centerOver(this, this.mainWindow);
	}


	/** Enables/disables the options (Wrap and Use selection) according to the selected result display mode */
	final void updateOptionStates() {
		final boolean isEnabled = !this.newTabButton.isSelected();
		this.wrapBox.setEnabled(isEnabled);
		this.useSelectionBox.setEnabled(isEnabled);
	}


	/**
	 * Returns false without creating the frame when getInstance has never been called.
	 */
	public static boolean isDialogVisible() {
		if (instance == null)
			return false;

		return instance.isVisible();
	}


	/**
	 * Creates the frame on the first call, attached to MainWindow.getInstance(); later calls
	 * return the same frame.
	 */
	public static FindDialog getInstance() {
		if (instance == null)
			instance = new FindDialog(MainWindow.getInstance());

		return instance;
	}


	/**
	 * updateScope rebuilds the field checkboxes for the current tab before loadOptions runs, so
	 * the new boxes get their saved states; loadOptions also resets any option changed without
	 * searching, since options are saved only by runSearch.
	 */
	public final void showDialog() {
		this.updateScope(this.mainWindow.getCurrentTab(), true);
		GuiUtils.fitWindowWithin(this, this.mainWindow, false);
		this.setVisible(true);
		this.loadOptions();
	}


	/**
	 * Applies the saved AppConfig flags by position: a tab with three fields gets the ID, date and
	 * thread flags on its first three boxes, whatever those fields are.
	 */
	private void loadFieldOptions() {
		for (int i = 0; i < this.fieldBoxes.length; i++) {
			switch (i) {
				case 0: this.fieldBoxes[i].setSelected(AppConfig.findFieldID);     break;
				case 1: this.fieldBoxes[i].setSelected(AppConfig.findFieldDate);   break;
				case 2: this.fieldBoxes[i].setSelected(AppConfig.findFieldThread); break;
				case 3: this.fieldBoxes[i].setSelected(AppConfig.findFieldClass);  break;
				case 4: this.fieldBoxes[i].setSelected(AppConfig.findFieldLevel);  break;
				case 5: this.fieldBoxes[i].setSelected(AppConfig.findFieldText);
			}
		}
	}


	/**
	 * Display mode 1 selects found plus marked, 2 selects new tab, and any other value falls back
	 * to as found.
	 */
	private void loadOptions() {
		this.loadFieldOptions();

		if (AppConfig.findOptionResultDisplayMode == 1)
			this.asFoundMarkedButton.setSelected(true);
		else if (AppConfig.findOptionResultDisplayMode == 2)
			this.newTabButton.setSelected(true);
		else
			this.asFoundButton.setSelected(true);

		this.searchAllFilesBox.setSelected(AppConfig.findOptionSearchInAllFiles);
		this.caseSensitiveBox.setSelected(AppConfig.findOptionCaseSensitive);
		this.regexBox.setSelected(AppConfig.findOptionRegexp);
		this.wrapBox.setSelected(AppConfig.findOptionWrap);
		this.useSelectionBox.setSelected(AppConfig.findOptionUseSelection);

		this.refreshSearchHistory();
	}


	/**
	 * Keeps the typed text across the rebuild of the history list: it is read first, the items are
	 * replaced with AppConfig's recent searches, then the text is put back in the editor and
	 * selected.
	 */
	final void refreshSearchHistory() {
		final String currentSearchValue = this.getSearchText();

		this.searchField.requestFocus();
		this.searchField.removeAllItems();

		// The cast relies on the combo box keeping the DefaultComboBoxModel it was created with.
		final DefaultComboBoxModel model = (DefaultComboBoxModel) this.searchField.getModel();

		for (final String item: AppConfig.getRecentSearches())
			model.addElement(item);

		this.searchField.getEditor().setItem(currentSearchValue);
		this.searchField.setSelectedItem(currentSearchValue);
		this.searchField.getEditor().selectAll();

		// Find is rechecked only when the restored text differs from what was read before the
		// rebuild.
		if (!AppUtils.areStringsEqual(currentSearchValue, this.getSearchText()))
			this.updateFindEnabled();
	}


	@Override
	public final void onTabChanged(final int index, final ViewModel viewModel) {
		this.updateScope(viewModel, true);
	}


	void updateScope(final ViewModel viewModel, final boolean updateFields) {
		// Counts stay -1 when there is no tab, the tab is empty or it has no entry list; otherwise
		// they are the entry count, the displayed (child) entry count and the selected table row
		// count.
		int entriesCount   = -1;
		int displayedCount = -1;
		int selectedCount  = -1;

		if ((viewModel != null) && (!viewModel.isEmpty()) && (viewModel.getEntries() != null)) {
			entriesCount   = viewModel.getEntries().size();
			displayedCount = viewModel.getChildEntries().size();
			selectedCount  = viewModel.getTable().getSelectedRowCount();
		}

		this.allEntriesButton.setText(GuiUtils.buildCountHtml("All file entries", entriesCount, this.allEntriesButton.isEnabled()));
		this.displayedEntriesButton.setText(GuiUtils.buildCountHtml("Displayed entries", displayedCount, this.displayedEntriesButton.isEnabled()));
		// Enabled before its label is built so the label reflects the new state; with no selected
		// rows the button is disabled.
		this.selectedEntriesButton.setEnabled(selectedCount > 0);
		this.selectedEntriesButton.setText(GuiUtils.buildCountHtml("Selected entries", selectedCount, this.selectedEntriesButton.isEnabled()));

		// A disabled selected-entries choice is not left selected: the scope falls back to all
		// entries.
		if ((selectedCount <= 0) && this.selectedEntriesButton.isSelected())
			this.allEntriesButton.setSelected(true);

		// FindWindowListener passes false on each activation, so checkbox states set by the user
		// survive switching windows; showDialog and onTabChanged pass true.
		if (updateFields) {
			// Fields come from the current tab, not from the viewModel argument.
			List<ColumnKey> columns = Application.userFieldsOfFile(this.mainWindow.getCurrentTab());
			// Replacing the array drops the old boxes and their checked states; loadFieldOptions
			// at the end re-applies the saved AppConfig flags.
			this.fieldBoxes = new ActionCheckBox[columns.size()];

			for (int i = 0; i < columns.size(); i++) {
				this.fieldBoxes[i] = new ActionCheckBox(columns.get(i));
				this.fieldBoxes[i].addItemListener(new FieldBoxListener(this));
			}

			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(0, 2, 0, 2);
			c.fill = GridBagConstraints.HORIZONTAL;

			this.fieldsPanel.removeAll();
			UiHelper.layoutGrid(this.fieldsPanel, GuiUtils.groupIntoRows(this.fieldBoxes, 3), -1, c);

			// The panel may already be on screen, so it is revalidated and repainted to show the
			// new boxes.
			this.fieldsPanel.invalidate();
			this.fieldsPanel.validate();
			this.fieldsPanel.repaint();

			this.loadFieldOptions();
		}
	}


	/** Enables the Find button if both the search text box is not empty and at least one field to search in is selected */
	final void updateFindEnabled() {
		// Enabled according to whether there is a pattern specified
		this.nextButton.setEnabled(this.getSearchText().length() != 0);

		// Disabled if no field to search the pattern in is selected
		for (int i = 0; i < this.fieldBoxes.length; i++)
			if (this.fieldBoxes[i].isSelected())
				return;

		// Reached only when no field box is checked, including when the tab has no fields, so Find
		// needs both text and at least one field.
		this.nextButton.setEnabled(false);
	}


	/**
	 * Runs a log search for text specified by user.
	 * Save search criteria to settings
	 *
	 * @param search Search to run
	 * @return true is some results were found; false otherwise
	 */
	final boolean runSearch(final SearchQuery search) {
		// An all-files search starts from the first non-null tab; otherwise the current tab is
		// searched.
		ViewModel viewModel;

		if (search.isAllFiles()) {
			final List<ViewModel> viewModels = this.mainWindow.getNonNullTabs();
			viewModel = (viewModels.size() == 0) ? null : viewModels.get(0);
		}
		else
			viewModel = this.mainWindow.getCurrentTab();

		if ((viewModel == null) || viewModel.isEmpty()) {
			DialogUtils.showInfo("No file is opened.", this);
			return false;
		}

		final FindDialog dialog = this;

		// Saves the field flags by position, as in loadFieldOptions; boxes past index 5 are not
		// saved.
		for (int i = 0; i < dialog.fieldBoxes.length; i++) {
			final boolean checked = dialog.fieldBoxes[i].isSelected();

			switch (i) {
				case 0: AppConfig.findFieldID     = checked; break;
				case 1: AppConfig.findFieldDate   = checked; break;
				case 2: AppConfig.findFieldThread = checked; break;
				case 3: AppConfig.findFieldClass  = checked; break;
				case 4: AppConfig.findFieldLevel  = checked; break;
				case 5: AppConfig.findFieldText   = checked;
			}
		}


		AppConfig.findOptionCaseSensitive = dialog.caseSensitiveBox.isSelected();
		AppConfig.findOptionRegexp = dialog.regexBox.isSelected();
		AppConfig.findOptionWrap = dialog.wrapBox.isSelected();
		AppConfig.findOptionUseSelection = dialog.useSelectionBox.isSelected();
		// resultMode was set by findNext just before this call.
		AppConfig.findOptionResultDisplayMode = dialog.resultMode;
		AppConfig.findOptionSearchInAllFiles = dialog.searchAllFilesBox.isSelected();

		// Stays null unless the current file manager is a ParsingSource, whose parser list is then
		// passed on as an array; the current file manager is used even for an all-files search.
		MergedLogEntry[] parsers = null;
		final LogFileManager fileManager = this.mainWindow.getCurrentFileManager();

		if ((fileManager != null) && (fileManager instanceof ParsingSource)) {
			final List<MergedLogEntry> parsersList = ((ParsingSource) fileManager).getParsers();
			parsers = parsersList.toArray(new MergedLogEntry[parsersList.size()]);
		}

		final SearchResult result;

		try {
			// A ValidationException from building the result shows the upgrade message; any other
			// exception ends the search with false and no message.
			result = new SearchResult(search, viewModel, parsers);
		}
		catch (ValidationException e) {
			AppUtils.showUpgradeMessage(this);
			return false;
		}
		catch (Exception e) {
			return false;
		}

		// The hits are checked after the controller has run the search in the chosen result mode.
		SearchController.getInstance().runSearch(viewModel, result, search.getResultMode());

		if (!result.getHits().isEmpty())
			return true;

		return false;
	}


	/** Runs the search set up in this dialog, or goes to the next match if the current tab already holds results of the same search */
	void findNext() {
		// Does nothing while Find is disabled, that is without search text or a checked field.
		if (this.nextButton.isEnabled()) {
			boolean hasResults = false;
			final ViewModel viewModel = this.mainWindow.getCurrentTab();

			// hasResults is true only if the current tab holds a search result with at least one
			// hit.
			if (viewModel != null)
				hasResults = (viewModel.getSearchResult() != null) && (viewModel.getSearchResult().getHits().size() != 0);

			if (this.asFoundMarkedButton.isSelected())
				this.resultMode = 1;
			else if (this.newTabButton.isSelected())
				this.resultMode = 2;
			else
				this.resultMode = 0;

			final SearchScope scope;

			// One scope button is expected to be selected; if none is, findNext throws.
			if (this.allEntriesButton.isSelected())
				scope = SearchScope.FILE_ENTRIES;
			else if (this.displayedEntriesButton.isSelected())
				scope = SearchScope.DISPLAYED_ENTRIES;
			else if (this.selectedEntriesButton.isSelected())
				scope = SearchScope.SELECTED_ENTRIES;
			else
				throw new RuntimeException("Unknown scope");

			final List<ColumnKey> fields = new ArrayList<ColumnKey>();

			// Each checked box contributes the ColumnKey it was built from in updateScope.
			for (int i = 0; i < this.fieldBoxes.length; i++)
				if (this.fieldBoxes[i].isSelected())
					fields.add(this.fieldBoxes[i].getSourceAction());

			final SearchQuery search = new SearchQuery(this.getSearchText(), scope, fields,
				this.caseSensitiveBox.isSelected(), this.regexBox.isSelected(), this.searchAllFilesBox.isSelected(),
				this.wrapBox.isSelected(), this.useSelectionBox.isSelected(), this.resultMode);

			// Same search already run on this tab: only go to its next match
			if (hasResults && search.equals(viewModel.getSearchQuery())) {
				// hasResults implies viewModel is non-null here. The edit menu's find-next action
				// is fired with the Find button as source instead of calling runSearch, so options
				// are not saved on this path.
				this.mainWindow.getEditMenu().getFindNextAction().actionPerformed(new ActionEvent(this.nextButton, 0, null));
				return;
			}

			// New or changed query: store it on the tab, add the text to recent searches, refresh
			// the history list and run the search, which saves all options.
			if (viewModel != null)
				viewModel.setSearchQuery(search);
			AppConfig.addRecentSearch(this.getSearchText());
			this.refreshSearchHistory();
			final boolean found = this.runSearch(search);

			// In new-tab mode the dialog is hidden and the Previous button keeps its state.
			if (this.resultMode == 2) {
				this.setVisible(false);
				return;
			}

			this.previousButton.setEnabled(found);
		}
	}


	/** @return Text to search in currently entered text above search controls in this dialog */
	public final String getSearchText() {
		return (String) this.searchField.getEditor().getItem();
	}


	/** @return User-friendly string describing the selected scope (log file(s), all entries, selected ones etc.) */
	public final String getScopeDescription() {
		// For example, displayed entries with all-files checked gives "displayed entries, for all
		// opened files"; with no scope selected it logs to standard error and returns an empty
		// string.
		String scope;

		if (this.allEntriesButton.isSelected())
			scope = "all file entries";
		else if (this.displayedEntriesButton.isSelected())
			scope = "displayed entries";
		else if (this.selectedEntriesButton.isSelected())
			scope = "selected entries";
		else {
			System.err.println("No suitable searched scope");
			return "";
		}

		if (this.searchAllFilesBox.isSelected())
			return scope + ", for all opened files";

		return scope + ", for current file";
	}

}
