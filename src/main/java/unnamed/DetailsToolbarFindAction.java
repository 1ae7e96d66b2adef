/*
 * Toolbar action that opens the details panel's find dialog; the toolbar enables or disables it
 * together with copy.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class DetailsToolbarFindAction extends AbstractAction {
	private EntryDetailsPanel data = null;
	
	DetailsToolbarFindAction(
			EntryDetailsToolbar toolbar,
			String name,
			Icon icon,
			EntryDetailsPanel data) {
		super(name, icon);
		this.data = data;
	}

	public final void actionPerformed(ActionEvent e) {
		data.openFindDialog();
	}
}
