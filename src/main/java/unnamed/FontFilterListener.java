/*
 * Refreshes the font list when a new filter entry is selected in the filter combo.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class FontFilterListener implements ItemListener {
	
	final FontsOptionsPanel owner;
	
	FontFilterListener(FontsOptionsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, because a selection change also fires a DESELECTED
		// event for the old item. The refresh is deferred so the combo finishes its own change
		// first.
		if(e.getStateChange() == ItemEvent.SELECTED) {
			SwingUtilities.invokeLater(new FontListRefreshTask(this));
		}
	}
}
