/*
 * Swing action that disposes the AboutDialog it is given; disposing fires windowClosed, which
 * stops the logo animation.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction {
	private AboutDialog dialog;

	CloseAction(AboutDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
