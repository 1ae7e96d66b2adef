/*
 * Recomputes the dialog's action states whenever the toolbar-buttons list selection changes,
 * including changes made by selectAndShow.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ToolbarSelectionListener implements ListSelectionListener
{
	private ToolbarCustomizationDialog dialog;


	ToolbarSelectionListener(ToolbarCustomizationDialog dialog)
	{
		super();

		this.dialog = dialog;
	}


	public final void valueChanged(ListSelectionEvent e)
	{
		dialog.updateButtonStates();
	}
}
