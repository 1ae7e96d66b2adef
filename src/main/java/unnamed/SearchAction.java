/*
 * Action that calls the search dialog's `editSelected` when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SearchAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	SearchAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.editSelected();
	}
}
