/*
 * Builds and drives the export form: six grouped format buttons, five entry-scope radios, a
 * rebuilt grid of field checkboxes and a CardLayout of six option panels. Clicking a format button
 * lets its listener, such as LogmxOptionListener, set activeOptions and show the matching card.
 * Then updateFieldsEnabled and updateOkButton recompute which controls are usable. Each showing
 * goes through refresh(), which resets the option panels, rebuilds the field checkboxes, relabels
 * the scope radios with counts, reapplies AppConfig.exportSettings through restoreSelection and
 * only then makes the dialog visible. ExportOkListener reads the package-visible fields directly
 * to run the export.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.mgr.managers.MergedFilesManager;
import com.tortaria.logmx.util.gui.ActionCheckBox;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.OwnerDisablingDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public final class ExportDialog extends OwnerDisablingDialog
{
	/**
	 * Source of entry lists, the log table and the current tab; refresh() and
	 * currentSourceDirectory() query it each time rather than caching counts.
	 */
	MainWindow frame = null;

	// Action buttons
	private JButton okButton = null;

	// Entry scope settings
	JRadioButton allEntriesRadio = new JRadioButton();
	/**
	 * The five scope radios share one ButtonGroup, so at most one is selected. ExportOkListener
	 * tests them in the order all, displayed, selected, marked, found and uses the first selected
	 * one.
	 */
	JRadioButton displayedEntriesRadio = new JRadioButton();
	JRadioButton selectedEntriesRadio = new JRadioButton();
	JRadioButton markedEntriesRadio = new JRadioButton();
	JRadioButton foundEntriesRadio = new JRadioButton();

	// Fields selection check-boxes
	ActionCheckBox[] fieldCheckBoxes = new ActionCheckBox[0];
	
	// Export settings panels
	FileExportPanel activeOptions = null;
	/**
	 * One panel per format; activeOptions above points at the one belonging to the selected format
	 * button. It is null until the first format click that restoreSelection triggers, so
	 * updateOkButton, which dereferences it, must not run before then.
	 */
	LogFileExportPanel logmxOptions = null;
	TabExportPanel tabOptions = null;
	CsvExportPanel csvOptions = null;
	XmlSettingsPanel xmlOptions = null;
	HtmlExportPanel htmlOptions = null;
	JsonExportPanel jsonOptions = null;
	/**
	 * Holds the six option panels under the names logmx, tab, csv, xml, html and json; the format
	 * listeners switch between them with cardLayout.show and those exact names.
	 */
	JPanel optionsCards = null;
	CardLayout cardLayout = new CardLayout();

	/**
	 * Emptied and refilled by updateFieldsCheckboxes on every refresh, so its contents match
	 * fieldCheckBoxes.
	 */
	private JPanel fieldsPanel = new JPanel();

	// State
	private boolean updatingControls = false;
	
	/**
	 * Static, so the directory last chosen by resolveExportPath is shared by every ExportDialog
	 * instance; each call that resolves a bare file name overwrites it.
	 */
	private static String lastExportDirectory = null;
	
	/**
	 * Icons are static and loaded once for the class; each format button below is given the same
	 * icon twice.
	 */
	private static final ImageIcon csvIcon = new ImageIcon(UiHelper.picPath("gfx_export_csv.png"));
	private static final ImageIcon xmlIcon = new ImageIcon(UiHelper.picPath("gfx_export_xml.png"));
	private static final ImageIcon htmlIcon = new ImageIcon(UiHelper.picPath("gfx_export_html.png"));
	private static final ImageIcon jsonIcon = new ImageIcon(UiHelper.picPath("gfx_export_json.png"));
	private static final ImageIcon logmxFileIcon = new ImageIcon(UiHelper.picPath("gfx_export_logmx_file.png"));
	private static final ImageIcon logmxTabIcon = new ImageIcon(UiHelper.picPath("gfx_export_logmx_tab.png"));

	/**
	 * The constructor attaches one shared ButtonGroup to these six models and gives each its own
	 * item listener, which is how activeOptions and the visible options card follow the selected
	 * format.
	 */
	MXToggleButton logmxFileButton = new MXToggleButton(logmxFileIcon, logmxFileIcon, "LogMX entries file");
	MXToggleButton logmxTabButton = new MXToggleButton(logmxTabIcon, logmxTabIcon, "LogMX tab");
	MXToggleButton csvButton = new MXToggleButton(csvIcon, csvIcon, "CSV file");
	MXToggleButton xmlButton = new MXToggleButton(xmlIcon, xmlIcon, "XML file");
	MXToggleButton htmlButton = new MXToggleButton(htmlIcon, htmlIcon, "HTML file");
	MXToggleButton jsonButton = new MXToggleButton(jsonIcon, jsonIcon, "JSON file");

	//========================================================================

	public ExportDialog(final MainWindow frame)
	{
		super(frame, "Export log entries");
		this.frame = frame;

		// Buttons
		final AbstractAction cancelAction = new ExportCancelAction(
			this, "Cancel");
		final JButton cancelButton = new JButton(cancelAction);
		okButton = new JButton("OK");
		// OK starts disabled and is only enabled by updateOkButton, once the active option panel
		// reports valid input and at least one field checkbox is ticked.
		okButton.setEnabled(false);
		// The listener reads this dialog's scope radios, checkboxes and option panels directly
		// when OK is pressed.
		okButton.addActionListener(new ExportOkListener(this));

		// Export type options
		
		final JPanel formatsPanel = new JPanel(
			new java.awt.BorderLayout(0, 2));
		final JPanel formatsRow1 = new JPanel(new GridBagLayout());

		GridBagConstraints gc = new GridBagConstraints();
		// With weightx 1 on every cell, spare width is split evenly, spreading the six format
		// buttons across the row instead of bunching them in the middle.
		gc.weightx = 1;
		
		final TitledBorder typeBorder = new TitledBorder("Export type");
		// The inner empty border adds 2 pixels below the note label, inside the titled frame.
		formatsPanel.setBorder(new CompoundBorder(typeBorder, new EmptyBorder(0, 0, 2, 0)));
		
		formatsRow1.add(logmxTabButton, gc);
		formatsRow1.add(logmxFileButton, gc);
		formatsRow1.add(csvButton, gc);
		formatsRow1.add(xmlButton, gc);
		formatsRow1.add(htmlButton, gc);
		formatsRow1.add(jsonButton, gc);

		final JLabel logmxNote = new JLabel("\"LogMX entries file\" is the only export format you can re-import later in LogMX.");
		final Font labelFont = logmxNote.getFont();
		// Two points smaller than the label's default size and italic, then greyed below, so it
		// reads as a side note.
		logmxNote.setFont(labelFont.deriveFont(labelFont.getSize() - 2f).deriveFont(Font.ITALIC));
		logmxNote.setForeground(new Color(150, 150, 150));
		
		formatsPanel.add(formatsRow1, BorderLayout.CENTER);
		formatsPanel.add(logmxNote, BorderLayout.SOUTH);
		
		this.logmxFileButton.showNormal();
		this.logmxTabButton.showNormal();
		this.csvButton.showNormal();
		this.xmlButton.showNormal();
		this.htmlButton.showNormal();
		this.jsonButton.showNormal();
		this.logmxFileButton.setToolTipText("Export log entries to a file on disk that LogMX can re-import later");
		this.logmxTabButton.setToolTipText("Export log entries to a new LogMX tab");
		this.csvButton.setToolTipText("Export log entries to a CSV (Comma-Separated Values) file to be used in a spreadsheet");
		this.xmlButton.setToolTipText("Export log entries to an XML file");
		this.htmlButton.setToolTipText("Export log entries to a HTML file to be viewed in a Web browser");
		this.jsonButton.setToolTipText("Export log entries to a JSON file");

		// Group buttons
		final ButtonGroup typeButtonGroup = new ButtonGroup();
		((JToggleButton.ToggleButtonModel) logmxFileButton.getModel()).setGroup(typeButtonGroup);
		((JToggleButton.ToggleButtonModel) logmxTabButton.getModel()).setGroup(typeButtonGroup);
		((JToggleButton.ToggleButtonModel) csvButton.getModel()).setGroup(typeButtonGroup);
		((JToggleButton.ToggleButtonModel) xmlButton.getModel()).setGroup(typeButtonGroup);
		((JToggleButton.ToggleButtonModel) htmlButton.getModel()).setGroup(typeButtonGroup);
		((JToggleButton.ToggleButtonModel) jsonButton.getModel()).setGroup(typeButtonGroup);

		// Listen to selections
		logmxFileButton.addItemListener(new LogmxOptionListener(this));
		// The shared group set on each model makes selecting one format button deselect the
		// previous one. LogmxOptionListener and TabOptionListener act only when their own button
		// becomes selected, so the deselect event of the old button does nothing.
		logmxTabButton.addItemListener(new TabOptionListener(this));
		csvButton.addItemListener(new CsvSelectListener(this));
		xmlButton.addItemListener(new XmlSelectListener(this));
		htmlButton.addItemListener(new HtmlSelectListener(this));
		jsonButton.addItemListener(new JsonSelectListener(this));

		// Entry scope settings
		final JPanel entryScopePanel = new JPanel();
		final TitledBorder entrySelectionBorder = new TitledBorder("Entries to export");
		entryScopePanel.setBorder(entrySelectionBorder);

		// Grouping keeps at most one scope selected; refresh() and restoreSelection then move the
		// selection to All whenever the chosen scope's radio is disabled.
		final ButtonGroup scopeGroup = new ButtonGroup();
		scopeGroup.add(allEntriesRadio);
		scopeGroup.add(displayedEntriesRadio);
		scopeGroup.add(selectedEntriesRadio);
		scopeGroup.add(markedEntriesRadio);
		scopeGroup.add(foundEntriesRadio);

		allEntriesRadio.setHorizontalAlignment(SwingConstants.CENTER);
		displayedEntriesRadio.setHorizontalAlignment(SwingConstants.CENTER);
		selectedEntriesRadio.setHorizontalAlignment(SwingConstants.CENTER);
		markedEntriesRadio.setHorizontalAlignment(SwingConstants.CENTER);
		foundEntriesRadio.setHorizontalAlignment(SwingConstants.CENTER);
		
		this.allEntriesRadio.setToolTipText("Export all file entries");
		this.displayedEntriesRadio.setToolTipText("Export only currently displayed entries (i.e. not entries filtered by level/emitter/filter)");
		this.selectedEntriesRadio.setToolTipText("Export only currently selected entries");
		this.markedEntriesRadio.setToolTipText("Export only currently marked entries");
		this.foundEntriesRadio.setToolTipText("Export only currently found entries (i.e. result of the last log entry search)");

		gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		// A 10-pixel right inset separates each radio from the next in the row.
		gc.insets = new Insets(0, 0, 0, 10);
		
		UiHelper.layoutRow(entryScopePanel,
				new Component[] {allEntriesRadio, displayedEntriesRadio, selectedEntriesRadio, markedEntriesRadio, foundEntriesRadio},
				-1, gc);
	
		// Fields to export
		final TitledBorder fieldsBorder = new TitledBorder("Fields to export");
		fieldsPanel.setBorder(fieldsBorder);

		// Options panel
		final JPanel optionsPanel = new JPanel(new BorderLayout(0, 0));
		// CardLayout sizes optionsCards to its largest panel, so the Options frame keeps one size
		// while the format changes.
		this.optionsCards = new JPanel(cardLayout);
		final TitledBorder optionsBorder = new TitledBorder("Options");
		optionsPanel.setBorder(optionsBorder);
		optionsPanel.add(optionsCards, BorderLayout.CENTER);

		// Created before restoreSelection runs below, since that method calls load methods on
		// these panels.
		logmxOptions = new LogFileExportPanel(this);
		tabOptions = new TabExportPanel(this);
		csvOptions = new CsvExportPanel(this);
		xmlOptions = new XmlSettingsPanel(this);
		htmlOptions = new HtmlExportPanel(this);
		jsonOptions = new JsonExportPanel(this);

		// These names must match the ones passed to cardLayout.show by the format listeners.
		optionsCards.add(logmxOptions, "logmx");
		optionsCards.add(tabOptions, "tab");
		optionsCards.add(csvOptions, "csv");
		optionsCards.add(xmlOptions, "xml");
		optionsCards.add(htmlOptions, "html");
		optionsCards.add(jsonOptions, "json");

		// Build buttons panel
		final JPanel buttonsPanel = new JPanel(
			new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);

		// Stack the sections vertically
		final JPanel tmpPanel = new JPanel();
		gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.weighty = 100;
		// These constraints are passed for the four stacked sections: fill both ways, weighty 100
		// and an 8-pixel gap below each.
		gc.insets = new Insets(0, 0, 8, 0);
		UiHelper.layoutGrid(tmpPanel, new Component[][] {
			{formatsPanel},
			{entryScopePanel},
			{fieldsPanel},
			{optionsPanel},
		}, -1, gc);
		// 10 pixels top and bottom, 8 at the sides, around the whole form.
		tmpPanel.setBorder(new EmptyBorder(10, 8, 10, 8));
		
		// Restore last export settings
		restoreSelection();

		// Placing buttons panel at the south
		getContentPane().add(tmpPanel, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		okButton.setDefaultCapable(true);
		// Enter in the dialog triggers OK, which does nothing while the button is disabled.
		getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);
		
		// Runs PackAndCenterTask later on the event-dispatch thread, after the constructor has
		// returned and the content pane holds every section.
		scheduleRefresh();
		
	} // End constructor
	
	//========================================================================

	private final void scheduleRefresh()
	{
		// invokeLater only queues the task; it runs after the events already waiting on the
		// event-dispatch thread.
		SwingUtilities.invokeLater(new PackAndCenterTask(this));
	}
	
	//========================================================================

	public final void refresh()
	{
		// instance is just an alias for this; every step below works on the same dialog.
		final ExportDialog instance = this;

		// Reset the option panels for the current context
		instance.logmxOptions.suggestFileName();
		// resetSettings is static on TabExportPanel, unlike the per-instance calls around it.
		TabExportPanel.resetSettings();
		instance.csvOptions.suggestFileName();
		instance.xmlOptions.loadFilePath();
		instance.htmlOptions.suggestFileName();
		instance.jsonOptions.suggestFileName();

		// Update fields checkboxes
		instance.updateFieldsCheckboxes();
		
		// Queued after the checkboxes are rebuilt, so when the task runs the fields panel already
		// holds the new checkbox grid.
		scheduleRefresh();
		
		// Update entry scopes counters
		instance.allEntriesRadio.setText(GuiUtils.buildCountHtml(
				"All file entries",
				instance.frame.getEntriesSnapshot().size(),
				instance.allEntriesRadio.isEnabled()));
		// The All and Displayed counts come from getEntriesSnapshot and getAllEntries, the same
		// calls ExportOkListener uses to collect those two scopes.
		instance.displayedEntriesRadio.setText(GuiUtils.buildCountHtml(
				"Displayed entries",
				instance.frame.getAllEntries().size(),
				instance.displayedEntriesRadio.isEnabled()));

		// Selected entries
		final int selectedEntriesCount = instance.frame.getLogTable().getSelectedRowCount();
		// setEnabled runs before setText so the enabled flag passed to buildCountHtml is the new
		// one. Example: no selected rows gives count 0 and a disabled radio, and if that radio was
		// chosen the selection moves to All.
		instance.selectedEntriesRadio.setEnabled(selectedEntriesCount != 0);
		instance.selectedEntriesRadio.setText(GuiUtils.buildCountHtml(
				"Selected entries",
				selectedEntriesCount,
				instance.selectedEntriesRadio.isEnabled()));
		if (selectedEntriesCount == 0 &&
				instance.selectedEntriesRadio.isSelected())
			instance.allEntriesRadio.setSelected(true);

		// Marked entries
		final List<LogEntry> markedEntries;

		// The marks list comes from the current tab, as in ExportOkListener's marked branch.
		final int markedEntriesCount =
				(markedEntries = instance.frame.getCurrentTab().getMarks().getEntries()).size();
		instance.markedEntriesRadio.setEnabled(markedEntriesCount != 0);
		instance.markedEntriesRadio.setText(GuiUtils.buildCountHtml(
			"Marked entries",
			markedEntriesCount,
			instance.markedEntriesRadio.isEnabled()));
			
		if (markedEntriesCount == 0 &&
				instance.markedEntriesRadio.isSelected())
			instance.allEntriesRadio.setSelected(true);

		// Found entries
		final SearchResult searchResult;
		
		// isFound needs a non-null result with at least one match; a null result still shows a
		// count of 0. Example: a search with 0 matches leaves the radio disabled and labelled 0.
		final boolean isFound = ((searchResult = instance.frame.getCurrentTab().getSearchResult()) != null &&
				searchResult.getMatchCount() > 0);

		int searchResultCount = 0;
		if (searchResult != null)
			searchResultCount = searchResult.getMatchCount();

		instance.foundEntriesRadio.setEnabled(isFound);

		instance.foundEntriesRadio.setText(GuiUtils.buildCountHtml(
			"Found entries",
			searchResultCount,
			instance.foundEntriesRadio.isEnabled()));

		// These fallbacks run before restoreSelection, which reapplies the saved scope but itself
		// falls back to All when that scope's radio is now disabled, so a disabled radio is not
		// left selected.
		if (!isFound &&
				instance.foundEntriesRadio.isSelected())
			instance.allEntriesRadio.setSelected(true);
	
		// Restore UI to last run state
		restoreSelection();

		// Update entire UI state
		instance.updateFieldsEnabled();

		// Show this window
		setVisible(true);
	}

	//========================================================================

	private void restoreSelection()
	{
		// While set, updateOkButton returns at once, so ticking saved fields here does not
		// evaluate the OK state one checkbox at a time, possibly before activeOptions has been
		// set.
		updatingControls = true;
		final ExportSettings exportSettings;
		
		// A saved scope matching none of the five constants leaves the radio selection as it was.
		exportSettings = AppConfig.exportSettings;
		
		// Entry scope
		if (exportSettings.scope == EntryScope.ALL_ENTRIES)
			allEntriesRadio.setSelected(true);
		else if (exportSettings.scope == EntryScope.DISPLAYED_ENTRIES)
			displayedEntriesRadio.setSelected(true);
		else if (exportSettings.scope == EntryScope.SELECTED_ENTRIES)
		{
			// A saved scope whose radio refresh() has disabled falls back to All, e.g.
			// SELECTED_ENTRIES with no selected rows; the marked and found branches below do the
			// same.
			if (selectedEntriesRadio.isEnabled())
				selectedEntriesRadio.setSelected(true);
			else
				allEntriesRadio.setSelected(true);
		}
		else if (exportSettings.scope == EntryScope.MARKED_ENTRIES)
		{
			if (markedEntriesRadio.isEnabled())
				markedEntriesRadio.setSelected(true);
			else
				allEntriesRadio.setSelected(true);
		}
		else if (exportSettings.scope == EntryScope.FOUND_ENTRIES)
		{
			if (foundEntriesRadio.isEnabled())
				foundEntriesRadio.setSelected(true);
			else
				allEntriesRadio.setSelected(true);
		}

		// Fields to be exported
		for (ColumnKey field : exportSettings.columns)
		{
			// Matching uses equals between each checkbox's source action and the saved ColumnKey;
			// this only ticks boxes and never clears one. In the constructor fieldCheckBoxes is
			// still empty, so nothing is ticked until refresh() has built the checkboxes.
			for (ActionCheckBox cb : fieldCheckBoxes)
			{
				if (cb.getSourceAction().equals(field)) cb.setSelected(true);
			}
		}
		
		// Load settings
		LogFileExportPanel.loadSettings();
		this.tabOptions.loadSettings();
		this.csvOptions.loadSettings();
		this.xmlOptions.loadDateFormat();
		this.htmlOptions.loadSettings();
		this.jsonOptions.loadSettings();
		
		// Cleared before the format click below, so that click's listener reaches updateOkButton
		// and sets the OK state with activeOptions in place.
		updatingControls = false;
		
		// Export type
		MXToggleButton typeButton;
		// Any format other than CSV, XML, HTML, JSON or TAB, null included, selects
		// logmxFileButton. doClick then fires the item listener as a user click would; if the
		// button is already selected the group keeps it selected and no item event fires, and
		// refresh() still calls updateFieldsEnabled itself afterwards.
		if (exportSettings.format == ExportFormat.CSV)
			typeButton = csvButton;
		else if (exportSettings.format == ExportFormat.XML)
			typeButton = xmlButton;
		else if (exportSettings.format == ExportFormat.HTML)
			typeButton = htmlButton;
		else if (exportSettings.format == ExportFormat.JSON)
			typeButton = jsonButton;
		else if (exportSettings.format == ExportFormat.TAB)
			typeButton = logmxTabButton;
		else
			typeButton = logmxFileButton;
	
		// Simulate click to update the UI state as if it was a real click
		typeButton.doClick();
	}
	
	//========================================================================

	private void updateFieldsCheckboxes()
	{
		final GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		
		// The field list is derived from the current tab each time, so it can change from one
		// showing to the next.
		final List<ColumnKey> columns = Application.userFieldsOfFile(frame.getCurrentTab());
		// The old checkboxes are dropped with the array; the new ones carry no earlier ticks,
		// which restoreSelection reapplies after this runs in refresh().
		fieldCheckBoxes = new ActionCheckBox[columns.size()];
		for (int i=0; i < columns.size(); i++)
		{
			// The source action is the column key
			fieldCheckBoxes[i] = new ActionCheckBox(columns.get(i));
			// Ticking or unticking a field re-runs updateOkButton through SelectionListener.
			fieldCheckBoxes[i].addItemListener(new SelectionListener(this));
		}

		// Add checkboxes to panel
		fieldsPanel.removeAll();
		
		UiHelper.layoutGrid(fieldsPanel, 
			GuiUtils.groupIntoRows(fieldCheckBoxes, 3),
			-1, gc);
	}
	
	//========================================================================

	// Update enabled state of the OK button
	final void updateOkButton()
	{
		// Skip updates while controls are being restored
		if (updatingControls)
			return;

		// Option panel specific validation
		if (!activeOptions.isInputValid())
		{
			// activeOptions must be non-null here. Invalid panel input disables OK whatever fields
			// are ticked.
			okButton.setEnabled(false);
			return;
		}

		// Make sure at least one field is selected
		int numSelectedFields = 0;
		// Disabled checkboxes still count: for tab export they are greyed out but keep their
		// ticks, so OK still needs at least one. Example: 0 ticked of 5 leaves OK disabled.
		for (int index = 0; index < fieldCheckBoxes.length; index++)
		{
			if (fieldCheckBoxes[index].isSelected())
				numSelectedFields++;
		}

		okButton.setEnabled(
			numSelectedFields > 0);
	}

	//========================================================================

	// Update the enabled state of the fields selection checkboxes
	final void updateFieldsEnabled()
	{
		// Only the tab format turns the checkboxes off; every other format turns them back on.
		boolean exportToTab = logmxTabButton.isSelected();

		// Disable checkboxes when export to a tab is selected
		for (ActionCheckBox actionCheckBox : fieldCheckBoxes)
		{
			// Only the enabled state changes; ticks are kept, so switching back restores the
			// previous field choice.
			actionCheckBox.setEnabled(!exportToTab);
		}

		// Called last so OK reflects the new format's panel validity.
		updateOkButton();
	}
	
	//========================================================================

	// Resolve a bare file name against the export directory
	final String resolveExportPath(final String path)
	{
		// A null name stays null, so callers get null rather than a directory joined to it.
		if (path == null)
			return null;
		
		int lastIndex;
		
		// Any platform separator means the path already names a directory, and it is returned as
		// is; only bare names such as report.csv go on to be resolved.
		if ((lastIndex = path.lastIndexOf(File.separatorChar)) != -1)
			return path;

        // Resolve relative to last export directory
        if (AppConfig.lastCustomExportDir == null ||
        		AppConfig.lastCustomExportDir.trim().length() == 0)
        {
        	// Resolve relative path to parent directory of current file/folder
        	// (or the user home directory, or the working directory).
        	String dir;
        	// Reached when no custom export directory is set or it is blank after trim. The order
        	// tried is the parent of the current source, then the user home, then the working
        	// directory.
        	if ((dir = currentSourceDirectory()) == null)
        	{
        		String home;
        		// parentDirectoryOf("file") resolves the name against the working directory, so
        		// its parent is that directory, e.g. /opt/app/file gives /opt/app.
        		if ((home = System.getProperty("user.home")) != null)
        			dir = new File(home).getAbsolutePath();
        		else
        			dir = parentDirectoryOf("file");
        	}
        				
        	lastExportDirectory = dir;
        }
        else
        	lastExportDirectory = AppConfig.lastCustomExportDir;

        // Example: directory /home/u and name report.csv give /home/u/report.csv where the
        // separator is '/'. The chosen directory is also kept in the static lastExportDirectory.
        return lastExportDirectory + File.separatorChar + path;
	}
	
	//========================================================================
	
	/**
	 * Returns the parent directory path of the current source file(s), or
	 * null if the directory cannot be determined with certainty.
	 */
	final String currentSourceDirectory()
	{
		String dir = null;
		
		ViewModel tab;
		
		// Only local single files, merged files and local directories yield a directory; any other
		// tab type or manager returns null.
		if ((tab = frame.getCurrentTab()).getType() == EntryType.TYPE_FILE)
		{
			if (tab.getManager() != null &&
					tab.getManager() instanceof LocalFileManager)
				dir = parentDirectoryOf(tab.getPath());
		}
		else if (tab.getType() == EntryType.TYPE_FILE_MERGE)
		{
			if (tab.getManager() != null &&
					tab.getManager() instanceof MergedFilesManager)
			{
				final MergedFilesManager manager = 
						(MergedFilesManager) tab.getManager();
				
				// The first parser whose manager is a LocalFileManager decides; entries that are
				// null or use other managers are skipped.
				for (MergedLogEntry mergedEntry : manager.getParsers())
				{
					if (mergedEntry != null &&
							mergedEntry.getManager() != null &&
							mergedEntry.getManager() instanceof LocalFileManager)
					{
						// Use the first local source file found
						dir = parentDirectoryOf(
							mergedEntry.getName());
						break;
					}
				}
			}
		}
		else if (tab.getType() == EntryType.TYPE_DIRECTORY)
		{
			if (tab.getManager() != null &&
					tab.getManager() instanceof LocalDirectoryManager)
			{
				final LocalDirectoryManager manager = (LocalDirectoryManager) tab.getManager();
				// This is the parent of the directory itself, not the directory, e.g. /var/log/app
				// gives /var/log.
				dir = parentDirectoryOf(manager.getDirectory());
			}
		}

		return dir;
	}
	
	//========================================================================
	
	private static String parentDirectoryOf(final String filePath)
	{
		// Made absolute first so a relative name still has a parent, e.g. logs/a.log under working
		// directory /home/u gives /home/u/logs. Null comes back only when there is no parent, as
		// for a filesystem root.
		final File parent = (new File(filePath)).getAbsoluteFile().getParentFile();
		return parent == null ? null : parent.getAbsolutePath();
	}
}
