/*
 * Reacts to the merge-mode buttons. While the no-merge button is selected, the interlaced and
 * append choices are disabled, and mode 0 of the EncodingSourcePanel is set to match.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class MonitorToggleListener implements ItemListener {
	final EncodingSourcePanel listener;
	private MergePanel owner;
	MonitorToggleListener(MergePanel owner, EncodingSourcePanel listener) {
		this.owner = owner;
		this.listener = listener;
	}
	public final void itemStateChanged(ItemEvent e) {
		boolean enabled = !owner.noMergeButton.isSelected();
		owner.interlacedButton.setEnabled(enabled);
		owner.appendButton.setEnabled(enabled);
		// The panel update is queued to run later on the event thread, after this event finishes.
		SwingUtilities.invokeLater(new MonitorToggleTask(this, enabled));
	}
}
