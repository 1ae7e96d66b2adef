/*
 * Swing action for the export dialog's Cancel button; it only hides the dialog with
 * setVisible(false), so the dialog object and its controls stay in place for reuse.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ExportCancelAction extends AbstractAction
{
	private ExportDialog dialog;

	//========================================================================	
	
	ExportCancelAction(final ExportDialog dialog, final String name)
	{
		super(name);
		this.dialog = dialog;
	}
	
	//========================================================================
	
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		this.dialog.setVisible(false);
	}
}
