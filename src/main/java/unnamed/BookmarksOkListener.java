/*
 * OK listener for BookmarksDialog that sets its confirmed flag and hides the dialog without
 * disposing it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BookmarksOkListener implements ActionListener {

	private BookmarksDialog dialog;


	BookmarksOkListener(final BookmarksDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {
		dialog.confirmed = true;
		dialog.setVisible(false);
	}

}
