/*
 * Pushes the word-wrap toggle's state to the details panel on each click.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class WordWrapAction extends AbstractAction {
	private EntryDetailsToolbar toolbar = null;
	private EntryDetailsPanel data = null;
	
	WordWrapAction(
			EntryDetailsToolbar toolbar,
			String name,
			Icon icon,
			EntryDetailsPanel data) {
		super(name, icon);
		this.toolbar = toolbar;
		this.data = data;
	}

	public final void actionPerformed(ActionEvent e) {
		// Reads the button rather than the event, so the state applied is whatever the toggle
		// shows after the click.
		data.setWrapLines(toolbar.wordWrapButton.isSelected());
	}
}
