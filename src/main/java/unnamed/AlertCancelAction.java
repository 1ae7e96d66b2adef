/*
 * Cancel action for the alert editor: it closes the dialog through finish(true), so nothing is
 * written back to the alert.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AlertCancelAction extends AbstractAction {
	
	private AlertEditorDialog h;
	AlertCancelAction(AlertEditorDialog alertEditorDialog, String name) { 
		super(name); h = alertEditorDialog; }

	public final void actionPerformed(ActionEvent e) { h.finish(true); }
}
