/*
 * Modal Swing editor that copies a FilterSettings into its controls and builds a new
 * FilterSettings from them when OK is pressed. edit fills every control, clears result, then
 * blocks inside setVisible(true) until OK or Cancel hides the dialog, and returns whatever result
 * holds at that moment. OK stores the output of buildSettings and hides the dialog only when that
 * output is non-null, so invalid input keeps the editor open. Cancel and Escape set result to
 * null. typeCombo switches between the per-level check boxes and the range combo, and refreshView
 * lays the dialog out again after such a switch.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.business.FilterSettings;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;

/**
 * Modal editor of one filtering state: its name, the levels shown (checked one by one in a list,
 * or every level from a chosen one), the hidden emitters, the level-filtered emitters and the
 * text filters. edit returns the edited copy, or null when the user cancels.
 */
public final class FilterStateEditor extends JDialog {

	/**
	 * Trimmed when OK is pressed; a blank name blocks saving.
	 */
	private final JTextField nameField = new JTextField();

	/** "list" shows the level check boxes; "range" shows the level picked in contentPanel and above. */
	JComboBox<String> typeCombo = new JComboBox<String>(new String[] {"list", "range"});

	/** Holds the range level list, shown when typeCombo is not on "list". */
	JPanel contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));

	/**
	 * Entry i stands for level index i+1; in range mode the selected entry is the lowest level
	 * shown.
	 */
	private final JComboBox<String> rangeCombo;
	/**
	 * levelBoxes[i] stands for level index i+1; the array follows getGroupSummaries order, not the
	 * order on screen.
	 */
	private final JCheckBox[] levelBoxes;

	/** Hidden emitters, one a row. */
	StringTableModel model = new StringTableModel(this);
	JTable table = new JTable(model);

	/** Level-filtered emitters. */
	EmitterTable emitterTable = null;

	/** Table whose cell editing is cancelled when its level list closes without a choice. */
	JTable paramTable = null;

	private final FilterBarPanel filterPanel;
	/**
	 * Written by the OK and Cancel handlers and read by edit once the modal setVisible call
	 * returns.
	 */
	private FilterSettings result = null;

	public FilterStateEditor(Window parent) {
		super(parent, "Filtering state", JDialog.ModalityType.APPLICATION_MODAL);

		// One check box and one range entry are made per group summary, so both controls share the
		// same indexes.
		List<String> levelNames = LogLevels.getGroupSummaries();
		levelBoxes = new JCheckBox[levelNames.size()];
		JPanel listPanel = new JPanel(new GridLayout(0, 1, 0, 0));
		// rows are stacked with the highest index on top, as in the level slider
		for (int i = levelBoxes.length - 1; i >= 0; i--) {
			// With three levels, box 2 is added first and so sits at the top of the grid.
			levelBoxes[i] = new JCheckBox(levelNames.get(i));
			listPanel.add(levelBoxes[i]);
		}
		// Same names in the same order, so rangeCombo index i matches levelBoxes[i].
		rangeCombo = new JComboBox<String>(levelNames.toArray(new String[levelNames.size()]));
		contentPanel.add(new JLabel("Levels from"));
		contentPanel.add(rangeCombo);
		// The listener receives listPanel as well as this editor, so it can reach both level
		// views.
		typeCombo.addItemListener(new ViewSwitchListener(this, listPanel));

		JPanel levelsPanel = new JPanel(new BorderLayout(5, 5));
		levelsPanel.setBorder(BorderFactory.createTitledBorder("Levels"));
		levelsPanel.add(typeCombo, BorderLayout.NORTH);
		JPanel levelChoice = new JPanel(new BorderLayout());
		levelChoice.add(listPanel, BorderLayout.CENTER);
		// listPanel and contentPanel share levelChoice; the type combo decides which of them is
		// visible.
		levelChoice.add(contentPanel, BorderLayout.NORTH);
		levelsPanel.add(levelChoice, BorderLayout.CENTER);

		table.setTableHeader(null);
		table.setRowHeight(22);
		JPanel hiddenPanel = createTablePanel("Hidden emitters", table,
				new HoverIconLabel(GuiUtils.ADD_ICON, GuiUtils.ADD_HOT_ICON, "Add an emitter", new NewEmitterRowTask(this)),
				new HoverIconLabel(GuiUtils.REMOVE_ICON, GuiUtils.REMOVE_HOT_ICON, "Remove selected emitters", new RemoveRowsTask(this)));

		emitterTable = new EmitterTable(this);
		// paramTable points at the level-filtered table, so cancelling a level choice stops that
		// table's cell editing.
		paramTable = emitterTable;
		JPanel levelFilteredPanel = createTablePanel("Level-filtered emitters", emitterTable,
				new HoverIconLabel(GuiUtils.ADD_ICON, GuiUtils.ADD_HOT_ICON, "Add an emitter", new AddEmitterRowTask(this)),
				new HoverIconLabel(GuiUtils.REMOVE_ICON, GuiUtils.REMOVE_HOT_ICON, "Remove selected emitters", new Runnable() {
					@Override
					public final void run() {
						int[] rows = emitterTable.getSelectedRows();
						// Removes from the highest selected row down, so earlier removals do not
						// shift indexes still to be removed: for rows {1, 3}, row 3 goes first,
						// then row 1.
						for (int i = rows.length - 1; i >= 0; i--)
							emitterTable.getItems().remove(rows[i]);
						emitterTable.refreshColumns();
					}
				}));

		filterPanel = new FilterBarPanel(MainWindow.getInstance().getCurrentTab(), false, true);
		filterPanel.setDialog(this);
		JPanel filtersPanel = new JPanel(new BorderLayout());
		filtersPanel.setBorder(BorderFactory.createTitledBorder("Filters"));
		filtersPanel.add(filterPanel, BorderLayout.CENTER);

		JPanel namePanel = new JPanel(new BorderLayout(5, 0));
		namePanel.add(new JLabel("Name:"), BorderLayout.WEST);
		namePanel.add(nameField, BorderLayout.CENTER);

		JPanel emittersPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		emittersPanel.add(hiddenPanel);
		emittersPanel.add(levelFilteredPanel);
		JPanel centerPanel = new JPanel(new BorderLayout(5, 5));
		centerPanel.add(levelsPanel, BorderLayout.WEST);
		centerPanel.add(emittersPanel, BorderLayout.CENTER);
		centerPanel.add(filtersPanel, BorderLayout.SOUTH);

		// Cancel clears result so that edit returns null; the same action is bound to the Escape
		// key below.
		AbstractAction cancelAction = new AbstractAction("Cancel") {
			@Override
			public final void actionPerformed(ActionEvent e) {
				result = null;
				setVisible(false);
			}
		};
		JButton okButton = new JButton(new AbstractAction("OK") {
			@Override
			public final void actionPerformed(ActionEvent e) {
				// buildSettings has already warned the user when it returns null, so the dialog
				// stays open with its input intact.
				if ((result = buildSettings()) != null)
					setVisible(false);
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(new JButton(cancelAction));

		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(new EmptyBorder(5, 5, 5, 5));
		content.add(namePanel, BorderLayout.NORTH);
		content.add(centerPanel, BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(content);

		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);
		setSize(760, 520);
		GuiUtils.centerOver(this, getOwner());
	}

	/**
	 * Wraps the table in a scroll pane under a titled border, with the add and remove labels
	 * right-aligned below it.
	 */
	private static JPanel createTablePanel(String title, JTable table, JLabel addButton, JLabel removeButton) {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
		buttons.add(addButton);
		buttons.add(removeButton);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * Shows the editor filled from the given state (a new untitled state when null) and returns
	 * the edited copy, or null if cancelled.
	 */
	public final FilterSettings edit(FilterSettings settings) {
		// With no state, or a state without a name, FilterHelper supplies a fresh untitled name.
		nameField.setText(settings == null || settings.getName() == null ? FilterHelper.newUntitledName() : settings.getName());

		// level indexes are 1-based, box i holds level i+1
		boolean range = settings != null && settings.getMinLevel() > 0;
		for (int i = 0; i < levelBoxes.length; i++)
			levelBoxes[i].setSelected(settings == null || settings.getLevelIndexes().contains(Integer.valueOf(i + 1)));
		// An out-of-range minLevel still switches to range mode but leaves the combo's previous
		// selection in place.
		if (range && settings.getMinLevel() - 1 < rangeCombo.getItemCount())
			rangeCombo.setSelectedIndex(settings.getMinLevel() - 1);
		typeCombo.setSelectedItem(range ? "range" : "list");
		// Set here directly, because selecting the item already shown fires no item change.
		contentPanel.setVisible(range);

		// The same dialog is filled again on each call, so the rows from the previous state are
		// dropped first.
		model.getValues().clear();
		emitterTable.getItems().clear();
		if (settings != null) {
			model.getValues().addAll(settings.getEmitters());
			for (Map.Entry<String, Integer> e : settings.getLevelFilteredEmitters().entrySet())
				emitterTable.getItems().add(new EmitterRow(e.getKey(), e.getValue().intValue()));
			// An empty filter list is not pushed, so the filter bar keeps whatever it already
			// holds.
			if (!settings.getFilters().isEmpty())
				filterPanel.setFilters(settings.getFilters());
		}
		// The value list was changed directly, so the table model must be told before it is shown.
		model.fireTableDataChanged();
		emitterTable.refreshColumns();
		refreshView();

		// Cleared before showing, so closing the window without OK or Cancel returns null.
		result = null;
		setVisible(true);
		return result;
	}

	/** Builds the settings shown by the editor, or returns null after telling what is wrong. */
	private FilterSettings buildSettings() {
		String name = nameField.getText().trim();
		if (name.length() == 0) {
			DialogUtils.showWarning("Please enter a name for this filtering state.", this);
			return null;
		}
		// Stops any edit still in progress, so text typed into a cell reaches the models before
		// they are read.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		if (emitterTable.getCellEditor() != null)
			emitterTable.getCellEditor().stopCellEditing();

		FilterSettings settings = new FilterSettings();
		settings.setName(name);
		List<Integer> indexes = new ArrayList<Integer>(levelBoxes.length);
		// In list mode the checked boxes give the indexes: boxes 0 and 2 checked give [1, 3],
		// stored with no minimum.
		if ("list".equals(typeCombo.getSelectedItem())) {
			for (int i = 0; i < levelBoxes.length; i++)
				if (levelBoxes[i].isSelected())
					indexes.add(Integer.valueOf(i + 1));
			settings.setLevels(indexes, -1, -1);
		} else {
			// In range mode, with 5 levels and combo index 2, from is 3, so the indexes are [3, 4,
			// 5] and the minimum is 3. With from at 1, the minimum is stored as -1, so edit later
			// reopens that state in list mode with every box checked.
			int from = rangeCombo.getSelectedIndex() + 1;
			for (int i = from; i <= levelBoxes.length; i++)
				indexes.add(Integer.valueOf(i));
			settings.setLevels(indexes, from > 1 ? from : -1, -1);
		}
		// This is reached in list mode when no box is checked.
		if (indexes.isEmpty()) {
			DialogUtils.showWarning("At least one level must be shown.", this);
			return null;
		}

		// Blank emitter names are dropped and the others are trimmed.
		for (String emitter : model.getValues())
			if (emitter != null && emitter.trim().length() != 0)
				settings.getEmitters().add(emitter.trim());
		// put replaces on a duplicate key, so when two rows name the same emitter, the later row's
		// level wins.
		for (EmitterRow row : emitterTable.getItems())
			if (row.emitter != null && row.emitter.trim().length() != 0)
				settings.getLevelFilteredEmitters().put(row.emitter.trim(), Integer.valueOf(row.level));

		// Filters are collected only when at least one of them is enabled.
		if (filterPanel.hasEnabledFilter()) {
			try {
				settings.getFilters().addAll(filterPanel.getFilters());
			}
			catch (Exception e) {
				// getFilters already told the user which filter is invalid
				return null;
			}
		}
		return settings;
	}

	/** Lays the dialog out again after a part was shown or hidden. */
	final void refreshView() {
		// validate recomputes the layout after a panel is shown or hidden; repaint then draws the
		// result.
		getContentPane().validate();
		repaint();
	}
}
