/*
 * Modal editor for the entries-table column settings: visibility, order and size percentages. It
 * edits clones of AppConfig.entriesTableColumns held in a ColumnsTable. Helper listeners and
 * actions reach into its package-private fields: MoveColumnListener reads columnsTable and
 * moveUpButton, and ColumnsCancelAction clears confirmed. Model changes reach updateTotal through
 * TableChangeListener, and updateTotal enables OK only when the sizes of the visible data columns
 * total 100%. showDialog blocks until the dialog is disposed, then returns the confirmed flag.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class ColumnsDialog
	extends JDialog
	{

	private JButton okButton = new JButton("OK");

	/**
	 * Set by the button handlers before dispose, and read by showDialog once the modal setVisible
	 * returns.
	 */
	boolean confirmed = false;

	JButton moveUpButton = new JButton(PreferencesDialog.hotDeleteIcon);

	private JButton moveDownButton = new JButton(PreferencesDialog.hotAddIcon);

	/**
	 * Must be created in the constructor before replaceColumns runs, because replaceColumns works
	 * through it.
	 */
	ColumnsTable columnsTable = null;

	private Window owner = null;

	private JLabel totalLabel = new JLabel();

	/**
	 * A locale number format with at least one fraction digit, so a total of 100 prints as 100.0,
	 * using the locale's decimal sign.
	 */
	private final NumberFormat percentFormat = NumberFormat.getNumberInstance();

	public ColumnsDialog(final Window owner)
	{
		// Because the dialog is application modal, setVisible(true) in showDialog blocks until
		// dispose.
		super(owner, "Entries table columns", Dialog.ModalityType.APPLICATION_MODAL);
		percentFormat.setMinimumFractionDigits(1);

		this.owner = owner;
		final ColumnsDialog outerInstance = this;
		moveUpButton.setFocusPainted(false);
		moveDownButton.setFocusPainted(false);

		moveUpButton.setToolTipText("Move column before");
		moveDownButton.setToolTipText("Move column after");

		MoveColumnListener mcl = new MoveColumnListener(outerInstance);
		moveUpButton.addActionListener(mcl);
		moveDownButton.addActionListener(mcl);

		JPanel mainPanel = new JPanel(new BorderLayout(0, 0));

		JPanel panelTotal = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		panelTotal.add(totalLabel);

		columnsTable = new ColumnsTable(outerInstance);
		mainPanel.add(new JScrollPane(columnsTable), BorderLayout.CENTER);
		mainPanel.add(panelTotal, BorderLayout.SOUTH);

		JPanel sidePanel = new JPanel(new BorderLayout());
		JPanel upDownPanel = new JPanel(new GridLayout(2, 1));
		upDownPanel.add(moveUpButton);
		upDownPanel.add(moveDownButton);

		sidePanel.add(upDownPanel, BorderLayout.NORTH);

		JPanel sidePanelMainPanel = new JPanel(new BorderLayout(4, 4));
		sidePanelMainPanel.add(
				new JLabel("Columns settings for newly opened files:"), BorderLayout.NORTH);
		sidePanelMainPanel.add(mainPanel, BorderLayout.CENTER);
		sidePanelMainPanel.add(sidePanel, BorderLayout.EAST);
		sidePanelMainPanel.setBorder(new EmptyBorder(0, 5, 5, 0));

		okButton.addActionListener(new ColumnsOkListener(outerInstance));

		ColumnsCancelAction cancelAction = new ColumnsCancelAction(outerInstance, "Cancel");

		JButton cancelButton = new JButton(cancelAction);
		JButton resetAction = new JButton(new ResetAction(outerInstance,
				"Reset to default settings" ));

		JPanel bottomPanel = new JPanel(new BorderLayout(0, 0));

		JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel resetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		bottomPanel.add(okCancelPanel, BorderLayout.EAST);
		bottomPanel.add(resetPanel, BorderLayout.WEST);

		resetPanel.add(resetAction);
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(sidePanelMainPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		// Order matters here: the table must hold the columns before the button states and the
		// total are computed from it.
		replaceColumns(AppConfig.entriesTableColumns);
		updateButtons(columnsTable);
		updateTotal();

		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);

		setSize(450, 350);

		UiHelper.bindEscapeAction(getRootPane(), cancelAction);

		GuiUtils.centerOver(ColumnsDialog.this, this.owner);
	}

	public final boolean showDialog()
	{
		// Reset on each call so that a reused dialog cannot return an earlier answer.
		confirmed = false;

		setVisible(true);

		return confirmed;
	}

	/**
	 * Loads clones of the given columns, so edits change only the copies and never the caller's
	 * list, whether that is the app config or fresh defaults.
	 */
	void replaceColumns(List<EntriesTableColumn> columns)
	{
		List<EntriesTableColumn> newColumns = new ArrayList<EntriesTableColumn>();

		// Empties the old list in place before the new list replaces it in the model.
		columnsTable.clearColumns();

		for (EntriesTableColumn col : columns)
		{
			newColumns.add((EntriesTableColumn) col.clone());
		}

		columnsTable.setColumns(newColumns);
		// The data-changed event this fires reaches TableChangeListener, which recomputes the
		// total.
		columnsTable.refreshTable();
	}

	public final void updateButtons(ColumnsTable table)
	{
		int selIndex = table.getSelectedRow();
		// With no selection selIndex is -1 and singleSel is false, so both buttons are disabled.
		boolean singleSel = (table.getSelectedRows().length == 1);

		// Moving up needs a single selected row that is not the first; moving down needs one that
		// is not the last. This keeps MoveColumnListener's target index inside the list.
		moveUpButton.setEnabled(singleSel && selIndex > 0);

		moveDownButton
				.setEnabled(singleSel && selIndex != table.getModel().getRowCount() - 1);
	}

	/**
	 * Sums sizePercent over the columns that are visible and that LogTable.isDataColumn accepts.
	 * OK is enabled only when that sum is within 0.1 of 100. For example, a sum of 97 shows the
	 * total in red with a tooltip and disables OK, while 100.05 passes.
	 */
	public final void updateTotal()
	{
		ColumnsDialog outerInstance = ColumnsDialog.this;
		float sum = 0;

		for (EntriesTableColumn col : columnsTable.getColumns())
		{
			if (col.visible && LogTable.isDataColumn(col.index))
				sum += col.sizePercent;
		}

		// The tolerance absorbs rounding from adding the double sizes into a float.
		boolean ok = ( Math.abs(sum - 100) < .1);

		ColumnsDialog dialog = outerInstance;
		dialog.totalLabel.setText("Total for native columns: "
				+ percentFormat.format(sum) + " %");
		dialog.totalLabel.setForeground(ok ? Color.BLACK : Color.RED);
		dialog.totalLabel
				.setToolTipText(ok ? null : "Total must be 100.0% to save settings");
		dialog.okButton.setEnabled(ok);
	}

}
