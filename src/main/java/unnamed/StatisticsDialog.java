/*
 * Modal dialog that lets the user pick a statistics view (distribution or activity) and the set of
 * log entries to feed it, then hands the choice to StatisticsOkListener. The constructor builds the
 * panels, restores the last choices from AppConfig.statsSettings and selects the saved view
 * toggle, whose item listener sets currentView and flips the card panel. refresh() must be called
 * to show the dialog: it updates entry counts, disables empty scopes and then blocks in setVisible
 * because the dialog is modal. getEntriesToProcess2() turns the selected radio button into an
 * entry list and records the matching scope in entriesScope for the OK handler to read.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog container to choose the type of statistics to display.
 */
public final class StatisticsDialog extends JDialog {

	/**
	 * Source of every entry list and count; set once in the constructor and read directly by the
	 * OK handler.
	 */
	MainWindow mainFrame = null;
	
	private JButton okButton = null;
	
	private JRadioButton allEntriesButton = new JRadioButton();
	private JRadioButton displayedEntriesButton = new JRadioButton(); 
	private JRadioButton selectedEntriesButton = new JRadioButton();
	private JRadioButton markedEntriesButton = new JRadioButton();
	private JRadioButton foundEntriesButton = new JRadioButton();
	
	/**
	 * Panel of the view whose toggle is selected; assigned only by the two toggle item listeners,
	 * and null until the constructor's doClick fires one of them.
	 */
	StatisticsPanel currentView = null;
	DistributionStatisticsPanel distributionPanel = null;
	ActivityStatisticsPanel activityPanel = null;
	JPanel cardPanel = null;
	/**
	 * Shared by cardPanel; the card names "distrib" and "activity" used when adding the panels
	 * must match the names the toggle listeners pass to show().
	 */
	CardLayout cardLayout = new CardLayout();
	
	/**
	 * Written as a side effect of getEntriesToProcess2(), so it reflects the current radio
	 * selection only after that method has run.
	 */
	StatsEntryScope entriesScope = null;
	
	private static final ImageIcon distributionIcon =
		new ImageIcon(UiHelper.picPath("gfx_stats_distrib.png"));
	private static final ImageIcon activityIcon =
		new ImageIcon(UiHelper.picPath("gfx_stats_activity.png"));
	
	
	MXToggleButton distributionToggle = new MXToggleButton(
		distributionIcon, distributionIcon, "Distribution");
	MXToggleButton activityToggle = new MXToggleButton(
		activityIcon, activityIcon, "Activity");
	
	/**
	 * Creates the dialog for the given main window.
	 */
	public StatisticsDialog(final MainWindow parent) {
		// The third argument makes the dialog modal, so setVisible(true) in refresh() blocks until
		// OK handling or Cancel hides it.
		super(parent, "Statistics", true);
		
		this.mainFrame = parent;
		
		final AbstractAction cancelAction = new StatisticsCancelAction(this, "Cancel");
		final JButton cancelButton = new JButton(cancelAction);
		
		okButton = new JButton("OK");
		okButton.addActionListener(new StatisticsOkListener(this));
		
		// statistics type selection  
		
		final JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 35, 0));
		final TitledBorder typeBorder = new TitledBorder("Statistics type");
		typePanel.setBorder(new CompoundBorder(typeBorder, new EmptyBorder(0, 0, 10, 0)));
		
		typePanel.add(distributionToggle);
		typePanel.add(activityToggle);
		
		distributionToggle.showNormal();
		activityToggle.showNormal();
		
		// The group is attached through each toggle's model rather than ButtonGroup.add, which
		// needs both models to be JToggleButton.ToggleButtonModel or the casts fail; the item
		// listeners also clear the other toggle on selection.
		final ButtonGroup typeGroup = new ButtonGroup();
		((JToggleButton.ToggleButtonModel) distributionToggle.getModel()).setGroup(typeGroup);
		((JToggleButton.ToggleButtonModel) activityToggle.getModel()).setGroup(typeGroup);		

		distributionToggle.addItemListener(new DistributionSelectListener(this));
		activityToggle.addItemListener(new ActivitySelectListener(this));
		
		// mid panel with common options
		
		final JPanel inputScopePanel = new JPanel();
		inputScopePanel.setBorder(new TitledBorder("Entries to use as input"));
		
		final ButtonGroup inputGroup = new ButtonGroup();
		inputGroup.add(allEntriesButton);
		inputGroup.add(displayedEntriesButton);
		inputGroup.add(selectedEntriesButton);
		inputGroup.add(markedEntriesButton);
		inputGroup.add(foundEntriesButton);
		
		allEntriesButton.setHorizontalAlignment(AbstractButton.CENTER);
		displayedEntriesButton.setHorizontalAlignment(AbstractButton.CENTER);
		selectedEntriesButton.setHorizontalAlignment(AbstractButton.CENTER);
		markedEntriesButton.setHorizontalAlignment(AbstractButton.CENTER);
		foundEntriesButton.setHorizontalAlignment(AbstractButton.CENTER);
		
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		
		UiHelper.layoutRow(inputScopePanel, new Component[] {
				allEntriesButton,
				displayedEntriesButton,
				selectedEntriesButton,
				markedEntriesButton,
				foundEntriesButton
		}, -1, gbc);
		
		// [view-dependent] panel with specific options
		
		JPanel optionsPanel = new JPanel(new BorderLayout(0, 0));
		cardPanel = new JPanel(cardLayout);
		
		final TitledBorder optionsBorder = new TitledBorder("Options");
		optionsPanel.setBorder(optionsBorder);
		
		optionsPanel.add(cardPanel, BorderLayout.CENTER);
		
		distributionPanel = new DistributionStatisticsPanel(this);
		activityPanel = new ActivityStatisticsPanel(this);
		
		cardPanel.add(distributionPanel, "distrib");
		cardPanel.add(activityPanel, "activity");
		
		// restore options from preferences
		StatsSettings settings = AppConfig.statsSettings;
		
		// entry scope
		if (settings.scope == StatsEntryScope.ALL_ENTRIES) {
			// One radio button is selected per stored scope; if the stored scope is null or
			// matches none, no button is selected and getEntriesToProcess2() falls to its error
			// branch.
			allEntriesButton.setSelected(true);
		} else if (settings.scope == StatsEntryScope.DISPLAYED_ENTRIES) {
			displayedEntriesButton.setSelected(true);
		} else if (settings.scope == StatsEntryScope.SELECTED_ENTRIES) {
			// The radio buttons are still enabled at this point, so these fallbacks apply only if
			// enablement changes first; refresh() reapplies the same fallback once it knows the
			// real counts.
			if (selectedEntriesButton.isEnabled()) {
				selectedEntriesButton.setSelected(true);  
			} else {
				allEntriesButton.setSelected(true);
			}
		} else if (settings.scope == StatsEntryScope.MARKED_ENTRIES) {
			if (markedEntriesButton.isEnabled()) {
				markedEntriesButton.setSelected(true);  
			} else {
				allEntriesButton.setSelected(true);
			}
		} else if (settings.scope == StatsEntryScope.FOUND_ENTRIES) {
			if (foundEntriesButton.isEnabled()) {
				foundEntriesButton.setSelected(true);  
			} else {
				allEntriesButton.setSelected(true);
			}
		}
		
		// Both panels load their options whichever view is restored, matching the OK handler,
		// which saves both.
		distributionPanel.loadOptions();
		activityPanel.loadOptions();
		
		// simulate click on view based on settings
		MXToggleButton viewButton = settings.type == StatisticsType.DISTRIBUTION ?
				distributionToggle : activityToggle;
		// Selecting the toggle fires its item listener, which sets currentView and shows the
		// matching card; any stored type other than DISTRIBUTION, including null, restores the
		// activity view.
		viewButton.doClick();
		
		// main panel layout
		
		final GridBagConstraints gbc1 = new GridBagConstraints();
		final GridBagLayout layout = new GridBagLayout();
		final JPanel mainPanel = new JPanel(layout);
		
		gbc1.fill = GridBagConstraints.BOTH;
		gbc1.gridx = 0;
		gbc1.gridwidth = 1;
		gbc1.weightx = 100;
		gbc1.weighty = 0;
		gbc1.insets = new Insets(0, 0, 8, 0);
		
		gbc1.gridy = 0;
		mainPanel.add(typePanel, gbc1);
		gbc1.gridy = 1;
		// The type panel keeps weighty 0, while the scope panel and the options panel (which
		// inherits 0.5) share spare height equally; the 8-pixel bottom inset separates all three.
		gbc1.weighty = 0.5;
		mainPanel.add(inputScopePanel, gbc1);
		gbc1.gridy = 2;
		mainPanel.add(optionsPanel, gbc1);
		
		mainPanel.setBorder(new EmptyBorder(10, 8, 10, 8)); // top left bottom right
		
		// bottom OK / Cancel panel
		
		final JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		
		// overall dialog layout
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		okButton.setDefaultCapable(true);
		// Enter triggers OK through the root pane default button, and Escape is bound to the same
		// action as the Cancel button.
		getRootPane().setDefaultButton(okButton);

		UiHelper.bindEscapeAction(getRootPane(), cancelAction);
		
		// Initial size only; refresh() fits the window within the main frame before each showing.
		setSize(600, 350);
	}
	
	/**
	 * Must be called to display the dialog: it refreshes both option panels and the scope buttons
	 * from the main window's current state, then shows the dialog and returns only after it is
	 * hidden.
	 */
	public final void refresh() {
		distributionPanel.refresh();
		activityPanel.refresh();
		
		// Labels are HTML with the entry count; the all-entries label counts getEntriesSnapshot()
		// and the displayed-entries label counts getAllEntries(), the same lists
		// getEntriesToProcess2() returns for those scopes.
		allEntriesButton.setText(GuiUtils.buildCountHtml(
				"All file entries",
				mainFrame.getEntriesSnapshot().size(),
				allEntriesButton.isEnabled()));
		displayedEntriesButton.setText(GuiUtils.buildCountHtml(
				"Displayed entries",
				mainFrame.getAllEntries().size(),
				displayedEntriesButton.isEnabled()));

		ActionListener entriesUseListener = new EntriesRefreshListener(this);
		allEntriesButton.addActionListener(entriesUseListener);
		displayedEntriesButton.addActionListener(entriesUseListener);
		selectedEntriesButton.addActionListener(entriesUseListener);
		markedEntriesButton.addActionListener(entriesUseListener);
		foundEntriesButton.addActionListener(entriesUseListener);

		// A scope with no entries is disabled, and if it was selected the choice falls back to all
		// entries; e.g. with 0 selected rows a restored SELECTED_ENTRIES becomes ALL_ENTRIES. This
		// count comes from the table's selected rows, while the entries later come from
		// getVisibleEntries().
		final int selCount = mainFrame.getLogTable().getSelectedRowCount();
		selectedEntriesButton.setEnabled(selCount != 0);
		selectedEntriesButton.setText(
				GuiUtils.buildCountHtml("Selected entries", selCount, selectedEntriesButton.isEnabled()));
		
		if (selCount == 0 && selectedEntriesButton.isSelected()) {
			allEntriesButton.setSelected(true);
		}

		final List<LogEntry> marked = mainFrame.getCurrentTab().getMarks().getEntries();
		final int markCount = marked.size();
		markedEntriesButton.setEnabled(markCount != 0);
		markedEntriesButton.setText(
				GuiUtils.buildCountHtml("Marked entries", markCount, markedEntriesButton.isEnabled()));
		
		if (markCount == 0 && markedEntriesButton.isSelected()) {
			allEntriesButton.setSelected(true);
		}

		final List<SearchHit> searchHits = SearchController.getInstance().getHits();
		// A null hit list is treated like an empty one, giving a count of 0 and a disabled button.
		final boolean hasFindEntries = searchHits != null && searchHits.size() > 0;
		final int foundCount = searchHits != null ? searchHits.size() : 0;
		
		foundEntriesButton.setEnabled(hasFindEntries);
		foundEntriesButton.setText(GuiUtils.buildCountHtml(
				"Found entries", foundCount, foundEntriesButton.isEnabled()));

		if (!hasFindEntries && foundEntriesButton.isSelected()) {
			allEntriesButton.setSelected(true);
		}
		
		GuiUtils.fitWindowWithin(this, mainFrame, true);
		setVisible(true);		
	}

	/**
	 * @return A list with the entries that will be processed for statistics if this dialog
	 * is displayed now. The return value depends on the radio button that is currently selected.
	 */
	final List<LogEntry> getEntriesToProcess2() {
		
		final List<LogEntry> entriesToUse;
		final StatsEntryScope entryScope; // entries to process for statistics
		
		if (allEntriesButton.isSelected()) {
			// use complete sorted list of entries
			entriesToUse = mainFrame.getEntriesSnapshot();
			entryScope = StatsEntryScope.ALL_ENTRIES;
		} else if (displayedEntriesButton.isSelected()) {
			// use only list of currently displayed entries
			entriesToUse = mainFrame.getAllEntries();
			entryScope = StatsEntryScope.DISPLAYED_ENTRIES;
		} else if (selectedEntriesButton.isSelected()) {
			//use currently selected entries
			entriesToUse = mainFrame.getVisibleEntries();
			entryScope = StatsEntryScope.SELECTED_ENTRIES;
		} else if (markedEntriesButton.isSelected()) {
			entriesToUse = mainFrame.getCurrentTab().getMarks().getEntries();
			entryScope = StatsEntryScope.MARKED_ENTRIES;
		} else if (foundEntriesButton.isSelected()) {
			// Search hits are unwrapped into a new list of their entries, kept in hit order and
			// sized to the hit count.
			final List<SearchHit> hits = SearchController.getInstance().getHits();
			entriesToUse = new ArrayList<LogEntry>(hits.size());
			for (SearchHit hit : hits) {
				entriesToUse.add(hit.getEntry());
			}
			entryScope = StatsEntryScope.FOUND_ENTRIES;
		} else {
			// Reached only when no radio button is selected, e.g. after a null stored scope; an
			// empty list is returned and the scope is recorded as ALL_ENTRIES.
			System.err.println("ERROR in getEntriesToProcess()");
			entriesToUse = new ArrayList<LogEntry>();
			entryScope = StatsEntryScope.ALL_ENTRIES;
		}
		
		// StatisticsOkListener calls this method just to get this field set.
		entriesScope = entryScope;
		
		return entriesToUse;
	}
}
