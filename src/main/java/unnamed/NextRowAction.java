/*
 * Moves the bookmark selection down by one row.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NextRowAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	NextRowAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.moveSelected(1);
	}
}
