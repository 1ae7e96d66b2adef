/*
 * On each item event, keeps the tail controls in step with the monitor check box and tells the
 * EncodingSourcePanel whether mode 1 is enabled.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TailToggleListener implements ItemListener {
	private EncodingSourcePanel listener;
	private TailSettingsPanel owner;
	
	TailToggleListener(TailSettingsPanel owner, EncodingSourcePanel listener) {
		this.owner = owner;
		this.listener = listener;
	}
	public final void itemStateChanged(ItemEvent e) {
		boolean enabled = owner.monitorBox.isSelected();
		owner.setControlsEnabled(enabled);
		listener.setModeEnabled(1, enabled);
	}
}
