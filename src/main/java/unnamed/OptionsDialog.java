/*
 * Modal check list of DataType options with their counts, used for either import or export. Each
 * OptionItem's selected flag is the only selection state. OptionsMouseListener, the select-all
 * buttons and setAllSelected flip it, then repaint and call updateOkButton, which enables OK only
 * while at least one item is checked. ConfirmListener and OptionsCancelAction call close, and
 * showAndGetSelection reads the outcome once the modal setVisible returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class OptionsDialog
	extends JDialog
	{
	private JButton okButton = null;

	JList<OptionItem> optionList = null;

	private boolean confirmed = false;

	DefaultListModel<OptionItem> listModel = new DefaultListModel<>();

	/**
	 * Rows follow the map's iteration order. Export uses the title "Export", import uses "Import
	 * options...".
	 */
	public OptionsDialog(boolean forExport, Map<DataType, Integer> items, JDialog parent)
	{
		super(parent, forExport ? "Export" : "Import options...", true);

		for (Map.Entry<DataType, Integer> dt_i : items.entrySet())
		{
			DataType op = dt_i.getKey();
			listModel.addElement(new OptionItem(this, op, dt_i.getValue()));
		}

		optionList = new JList<OptionItem>(listModel);
		optionList.setCellRenderer(new OptionItemRenderer(this));
		optionList.addMouseListener(new OptionsMouseListener(this));

		JPanel panelA = new JPanel(new BorderLayout());
		JPanel panelB = new JPanel();
		panelA.add(panelB, BorderLayout.EAST);

		JButton selectAll = new JButton("Select all");
		JButton deselect = new JButton("Deselect all");

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 8, 0, 0);
		UiHelper.layoutRow(panelB, new Component[] { selectAll, deselect }, -1,
				gbc);

		OptionsSelectAllListener sal = new OptionsSelectAllListener(this, selectAll);
		selectAll.addActionListener(sal);
		deselect.addActionListener(sal);

		JPanel mainPanel = new JPanel(new BorderLayout(6, 6));
		mainPanel.add(new JLabel("Select options to "
				+ (forExport ? "export" : "import") + ":"), BorderLayout.NORTH);
		mainPanel.add(new JScrollPane(optionList), BorderLayout.CENTER);
		mainPanel.add(panelA, BorderLayout.SOUTH);
		mainPanel.setBorder(new EmptyBorder(6, 6, 6, 6));

		okButton = new JButton("OK");
		okButton.addActionListener(new ConfirmListener(this));

		OptionsCancelAction cancelAction = new OptionsCancelAction(this,
				"Cancel");
		JButton cancelButton = new JButton(cancelAction);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 6));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout(2, 2));
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Starts with every item checked; with an empty map the OK button stays disabled.
		setAllSelected(true);
		updateOkButton();

		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);

		setSize(300, 300);

		UiHelper.bindEscapeAction(getRootPane(), cancelAction);

		GuiUtils.centerOver(OptionsDialog.this, parent);
	}

	/**
	 * Returns null on cancel, otherwise the checked options in list order. OK is disabled while
	 * nothing is checked.
	 */
	public final List<DataType> showAndGetSelection()
	{
		setVisible(true);
		if (!confirmed)
			return null;

		List<DataType> options = new ArrayList<>();
		for (int i = 0; i < listModel.getSize(); i++)
		{
			OptionItem item = listModel.get(i);
			if (item.selected)
				options.add(item.option);
		}
		return options;
	}

	/**
	 * Records the outcome before dispose, which ends the blocking setVisible in
	 * showAndGetSelection.
	 */
	protected final void close(boolean confirmed)
	{
		this.confirmed = confirmed;
		dispose();
	}

	final void setAllSelected(boolean selected)
	{
		for (int i = 0; i < listModel.getSize(); i++)
		{
			listModel.get(i).selected = selected;
		}

		// The flags live in the items, so the model fires no change event; repaint is needed to
		// show the new check states.
		this.optionList.repaint();
		updateOkButton();
	}

	/**
	 * Stops scanning at the first checked item.
	 */
	final void updateOkButton()
	{
		boolean selectionExists = false;
		for (int i = 0; i < this.listModel.getSize(); i++)
		{
			OptionItem item = listModel.get(i);
			if (item.selected)
			{
				selectionExists = true;
				break;
			}
		}

		this.okButton.setEnabled(selectionExists);
	}

}
