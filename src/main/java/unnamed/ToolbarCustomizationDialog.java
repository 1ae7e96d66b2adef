/*
 * Modal dialog that edits the toolbar layout as two lists of MenuAction entries, in which null
 * entries stand for separators. showDialog fills the toolbar list from the configured keys, then
 * derives the available list from all actions minus those already on the toolbar, and blocks until
 * the dialog closes. Only when accepted is true does it write the list back to the configuration
 * and rebuild the main toolbar. The add, remove and move actions edit the two models, and both
 * lists' selection listeners call updateButtonStates so each action is enabled only when it
 * applies.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog box to customize toolbar buttons.
 */
public final class ToolbarCustomizationDialog extends JDialog
{
	private JList<MenuAction> availableList = null;
	private JList<MenuAction> toolbarList = null;
	/**
	 * Left model holds actions not on the toolbar plus separator rows; right model holds the
	 * toolbar layout in order.
	 */
	private DefaultListModel<MenuAction> availableModel = null;
	private DefaultListModel<MenuAction> toolbarModel = null;
	private JCheckBox showShortcutsCheckBox =
		new JCheckBox("Show keyboard shortcuts in buttons tooltip");
	private JButton moveUpButton = null;
	private JButton moveDownButton = null;
	private JButton removeButton = null;
	private JButton addButton = null;
	private Action moveUpAction = null;
	private Action moveDownAction = null;
	private Action removeAction = null;
	private Action addAction = null;
	/**
	 * showDialog saves the settings only if this is true once the modal setVisible call returns.
	 */
	boolean accepted = false;

	public ToolbarCustomizationDialog(Window parent)
	{
		// Application modality makes setVisible in showDialog block until the dialog is hidden, so
		// showDialog can read the result right after it.
		super(parent, "Toolbar customization", Dialog.ModalityType.APPLICATION_MODAL);
		
		moveUpAction = new ToolbarMoveUpAction(this);
		moveDownAction = new ToolbarMoveDownAction(this);
		removeAction = new RemoveAction(this);
		addAction = new AddAction(this);
		
		moveUpButton = createButton(moveUpAction, "Move button up", GuiUtils.UP_ICON);
		moveDownButton = createButton(moveDownAction, "Move button down", GuiUtils.DOWN_ICON);
		removeButton = createButton(
			removeAction, "Remove button", GuiUtils.LEFT_ICON);
		addButton = createButton(
			addAction, "Add button", GuiUtils.RIGHT_ICON);
		
		JPanel actionPanel = new JPanel(new BorderLayout(5, 5));
		actionPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		actionPanel.add(moveUpButton, BorderLayout.NORTH);
		actionPanel.add(moveDownButton, BorderLayout.SOUTH);
		// Remove and add sit west and east, between the lists, so their arrow icons point toward
		// the list each one moves entries into.
		actionPanel.add(removeButton, BorderLayout.WEST);
		actionPanel.add(addButton, BorderLayout.EAST);
		
		availableModel = new DefaultListModel<MenuAction>();
		availableList = new JList<MenuAction>(availableModel);
		availableList.setCellRenderer(new ButtonCellRenderer());
		// Single-interval selection keeps any multi-selection contiguous; addSelected and
		// removeSelected rely on this when they walk forward from the first selected row.
		availableList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		availableList.getSelectionModel().addListSelectionListener(
			new AvailableSelectionListener(this));
		
		toolbarModel = new DefaultListModel<MenuAction>();
		toolbarList = new JList<MenuAction>(toolbarModel);
		toolbarList.setCellRenderer(new ButtonCellRenderer());
		toolbarList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		toolbarList.getSelectionModel().addListSelectionListener(
			new ToolbarSelectionListener(this));
		
		JPanel listsPanel = new JPanel(new GridBagLayout());
		
		GridBagConstraints listsConstraint = new GridBagConstraints();
		listsConstraint.gridx = 0;
		listsConstraint.gridy = 0;
		listsConstraint.fill = GridBagConstraints.HORIZONTAL;
		listsPanel.add(new JLabel("Available buttons:"), listsConstraint);
		listsConstraint.gridx = 2;
		listsPanel.add(new JLabel("Toolbar buttons:"), listsConstraint);
		listsConstraint.gridy = 1;
		listsConstraint.gridx = 0;
		listsConstraint.fill = GridBagConstraints.BOTH;
		listsConstraint.weightx = 100;
		listsConstraint.weighty = 100;
		listsPanel.add(new JScrollPane(availableList), listsConstraint);
		listsConstraint.gridx = 2;
		listsPanel.add(new JScrollPane(toolbarList), listsConstraint);
		listsConstraint.gridx = 1;
		listsConstraint.fill = GridBagConstraints.NONE;
		// The action panel takes the middle column with small weights, so nearly all extra space
		// goes to the two list columns.
		listsConstraint.weightx = 1;
		listsConstraint.weighty = 1;
		listsPanel.add(actionPanel, listsConstraint);
		
		JPanel contentPanel = new JPanel(new BorderLayout(5, 0));
		contentPanel.add(listsPanel, BorderLayout.CENTER);
		contentPanel.add(showShortcutsCheckBox, BorderLayout.SOUTH);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		
		// With both lists empty and nothing selected, all four actions start disabled.
		updateButtonStates();
		
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ToolbarCustomizationOkListener(this));
		
		
		ToolbarCustomizationCancelAction cancelAction = new ToolbarCustomizationCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);
		
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttonsPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		
		// Dialog box
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		
		okButton.setDefaultCapable(true);
		// Enter triggers OK as the root pane's default button.
		getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);
		
		setSize(750, 400);
		setMinimumSize(new Dimension(480, 300));
		GuiUtils.centerOver(this, getOwner());
	}
	

	/**
	 * Show the dialog box.
	 */
	public final void showDialog()
	{
		// Set dialog initial state
		ResourceKeys references = ResourceKeys.getInstance();
		// Builds the toolbar list in configured order; whatever getAction returns is added as is,
		// so a null result shows as a separator.
		for (String key : AppConfig.toolbarButtons)
		{
			MenuAction action = references.getAction(key);
			toolbarModel.addElement(action);
		}
		
		// Must run after the toolbar list is filled, since it leaves out every action already
		// present there.
		refreshAvailableList();
		
		showShortcutsCheckBox.setSelected(AppConfig.showAccelerators);
		
		// Cleared before showing so a result from an earlier run cannot cause a save.
		accepted = false;
		
		// Show modal dialog
		setVisible(true);
		
		// Reached only after the modal dialog closes; when not accepted, the configuration and
		// toolbar stay untouched.
		if (accepted)
		{
			// Validate dialog
			// Update configuration settings.
			AppConfig.toolbarButtons.clear();
			// Rewrites the configured key list in the toolbar list's order, storing the action key
			// for each entry and an empty marker for each null separator.
			for (int i = 0; i < toolbarModel.getSize(); i++)
			{
				MenuAction action = toolbarModel.get(i);
				
				// Separator ?
				if (action == null)
				{
					AppConfig.toolbarButtons.add("");
				}
				else
				{
					AppConfig.toolbarButtons.add(action.getKey());
				}
			}
			
			AppConfig.showAccelerators = showShortcutsCheckBox.isSelected();
			
			// Update actual toolbar
			MainWindow.getInstance().getTopToolBar().rebuildButtons();
		}
	}
	
	/**
	 * Sync available list to current toolbar <br>
	 * buttons list.
	 */
	private void refreshAvailableList()
	{
		// Rebuilt from scratch on each call, so it always reflects the current toolbar list.
		availableModel.clear();

		// Get available buttons
		List<MenuAction> actions = ResourceKeys.getInstance().getActions();
		// Sorted by getIndex; separators are then inserted wherever consecutive actions fall in
		// different groups.
		Collections.sort(actions, new ButtonComparator());

		// Group of the last action actually added; it stays null until one is added, so no
		// separator comes before the first entry.
		String lastRoot = null;
		
		// For each action
		for (MenuAction a : actions)
		{
			String key = a.getKey();
			
			String actionRoot = ResourceKeys.getGroup(key);
			
			// Add a separator if group changed
			if (lastRoot != null && !(lastRoot.equals(actionRoot)))
			{
				// Added before the presence check, so a group change is marked even when that
				// group's action is then skipped; testing the last element keeps separators from
				// stacking. Example: kept A1 and A2, all of group B already on the toolbar, then
				// C1 gives A1, A2, null, C1.
				int lastIndex = availableModel.getSize();
				if (lastIndex == 0 || availableModel.get(lastIndex -1) != null)
				{
					availableModel.addElement(null);
				}
			}
			
			// Is it already present in toolbar buttons ?
			boolean present = false;
			// Linear scan of the toolbar list by key that skips null separators, so the cost is
			// actions times toolbar entries.
			for (int i = 0; i < toolbarModel.getSize(); i++)
			{
				MenuAction toolbarAction = toolbarModel.get(i);
				
				// Skip separator
				if (toolbarAction == null)
				{
					continue;
				}
				
				if (toolbarAction.getKey().equals(key))
				{
					present = true;
					break;
				}
			}
			
			if (!present)
			{
				// Only kept actions update lastRoot, so skipped actions never define the current
				// group.
				lastRoot = actionRoot;
				availableModel.addElement(a);
			}
		}
		
		// Insert a trailing separator (useful if every action is in the toolbar)
		if (availableModel.getSize() == 0 || availableModel.lastElement() != null)
		{
			// Ensures a separator entry can always be added, even when every action is already on
			// the toolbar.
			availableModel.addElement(null);
		}
	}
	
	
	final void updateButtonStates()
	{
		// First selected row, or -1 when nothing is selected.
		int index = toolbarList.getSelectedIndex();
		
		boolean selected = index >= 0;
		// Moving needs exactly one selected row; removal works on any contiguous selection.
		boolean m = toolbarList.getSelectedIndices().length == 1;
		boolean availableSelected = availableList.getSelectedIndex() >= 0;
		
		// Example: with 5 toolbar entries, row 0 enables only move down, row 4 only move up, and
		// rows 1 to 3 enable both.
		moveUpAction.setEnabled(m && index > 0);
		moveDownAction.setEnabled(m && index < toolbarModel.getSize() -1);
		removeAction.setEnabled(selected);
		// Adding depends only on the available list; with no toolbar selection the entry is
		// appended.
		addAction.setEnabled(availableSelected);
	}
	
	
	/**
	 * Move selected node index up / down.
	 */
	protected final void moveSelected(int step)
	{
		// The step is added to the selected row. Example: step -1 on row 3 removes that entry and
		// reinserts it at row 2.
		int index = toolbarList.getSelectedIndex();
		int newIndex = index + step;
		
		// Swap nodes
		MenuAction o = toolbarModel.remove(index);
		toolbarModel.add(newIndex, o);
		
		// Select
		selectAndShow(newIndex);
	}
	
	
	/**
	 * Transfer selected buttons from toolbar to <br>
	 * available list.
	 */
	protected final void removeSelected()
	{
		// Removing repeatedly at the first selected row deletes the whole contiguous selection,
		// because each removal shifts the next selected entry into that slot. Example: with rows 2
		// to 4 selected, there are three removals at index 2. The available list is then rebuilt
		// so removed actions reappear there.
		int index = toolbarList.getSelectedIndex();
		int toRemove = toolbarList.getSelectedIndices().length;
		
		for (int i = 0; i < toRemove; i++)
		{
			Object action = toolbarModel.getElementAt(index);
			
			toolbarModel.remove(index);
		}
		
		// Refresh available list
		refreshAvailableList();
	}
	
	
	/**
	 * Transfer selected buttons from available <br>
	 * view to toolbar view.
	 */
	protected final void addSelected()
	{
		// Insertion point is just after the last selected toolbar row, or the end of the list when
		// nothing is selected there. Example: with toolbar rows 1 to 2 selected, new entries go in
		// at 3.
		int index = toolbarList.getSelectionModel().getMaxSelectionIndex();
		
		// Compute insertion index
		if (index < 0)
		{
			// Append
			index = toolbarModel.getSize();
		}
		else
		{
			// Insert after last selection
			index++;
		}
		
		// Transfer each selected node
		int selectedIndex = availableList.getSelectedIndex();
		// Copies the contiguous available selection starting at its first row; both indexes
		// advance together, so entries keep their relative order.
		int toTransfer = availableList.getSelectedIndices().length;
		
		MenuAction toInsert = null;
		for (int i = 0; i < toTransfer; i++)
		{
			toInsert = availableModel.getElementAt(selectedIndex++);
			
			toolbarModel.add(index++, toInsert);
		}


		// Rebuilt after the transfer so the added actions leave the available list, while
		// separator rows are recreated by the rebuild.
		refreshAvailableList();
		
		// index has moved one past the last inserted entry, so index - 1 selects that entry.
		selectAndShow(index - 1);
	}
	
	/**
	 * Selects exactly one row and scrolls the toolbar list to it; the selection change also runs
	 * updateButtonStates through the list's listener.
	 */
	private void selectAndShow(int index)
	{
		toolbarList.getSelectionModel().setSelectionInterval(index, index);
		toolbarList.ensureIndexIsVisible(index);
	}
	
	
	/**
	 * The icon and tooltip are set after the action is attached, so they replace any that the
	 * action supplies.
	 */
	private static final JButton createButton(Action action, String tooltip, Icon icon)
	{
		JButton b = new JButton(action);
		b.setIcon(icon);
		b.setToolTipText(tooltip);
		return b;
	}
}
