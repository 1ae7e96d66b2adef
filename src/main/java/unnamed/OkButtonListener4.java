package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener4 implements ActionListener {

	private BookmarksDialog dialog;


	OkButtonListener4(final BookmarksDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {
		dialog.confirmed = true;
		dialog.setVisible(false);
	}

}
