/*
 * Cancel action for the mail configuration: it closes the dialog through finish(true), so no
 * setting is written.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MailCancelAction extends AbstractAction {
	
	private MailConfigDialog h;
	MailCancelAction(MailConfigDialog mailConfigDialog, String name) { 
		super(name); h = mailConfigDialog; }

	public final void actionPerformed(ActionEvent e) { h.finish(true); }
}
