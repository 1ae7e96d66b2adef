package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction22 extends AbstractAction {
	
	private BookmarkEditorDialog dialog;

	CancelAction22(BookmarkEditorDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.confirmed = false;
		this.dialog.setVisible(false);
	}
}
