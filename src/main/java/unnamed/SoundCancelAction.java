/*
 * Cancel action for the sound alert editor: it closes the dialog through finish(true), leaving the
 * settings unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SoundCancelAction extends AbstractAction {
	
	private SoundAlertDialog h;
	SoundCancelAction(SoundAlertDialog soundAlertDialog, String name) { 
		super(name); h = soundAlertDialog; }

	public final void actionPerformed(ActionEvent e) { h.finish(true); }
}
