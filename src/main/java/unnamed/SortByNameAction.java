/*
 * Named action that sorts the search dialog's entries by name.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SortByNameAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	SortByNameAction(BookmarksDialog _dialog,String name) {
		super(name);
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.sortByName();
	}
}
