/*
 * Toolbar action whose click asks the details panel to reload if confirmed; the given name and
 * icon label the bound button.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class SettingsAction extends AbstractAction {
	private EntryDetailsPanel data = null;
	
	SettingsAction(
			EntryDetailsToolbar toolbar,
			String name,
			Icon icon,
			EntryDetailsPanel data) {
		super(name, icon);
		this.data = data;
	}

	public final void actionPerformed(ActionEvent e) {
		data.reloadIfConfirmed();
	}
}
