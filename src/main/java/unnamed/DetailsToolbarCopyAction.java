/*
 * Toolbar action that copies the details panel's current selection; the toolbar enables or
 * disables it together with find.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class DetailsToolbarCopyAction extends AbstractAction {
	private EntryDetailsPanel data = null;

	DetailsToolbarCopyAction(
			EntryDetailsToolbar toolbar,
			String name,
			Icon icon,
			EntryDetailsPanel data) {
		super(name, icon);
		this.data = data;
	}

	public final void actionPerformed(
			ActionEvent e) {
		data.copySelection();
	}
}
