/*
 * Moves the bookmark selection up by one row.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PreviousRowAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	PreviousRowAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.moveSelected(-1);
	}
}
