/*
 * Action, labelled with the given title, that closes the FindDialog by hiding it rather than
 * disposing of it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FindCloseAction extends AbstractAction
{
	private FindDialog dialog;

	FindCloseAction(FindDialog dialog, String title) {
		this.dialog = dialog;
		this.putValue(AbstractAction.NAME, title);
	}


	@Override
	public final void actionPerformed(final ActionEvent event) {
		this.dialog.setVisible(false);
	}

}
