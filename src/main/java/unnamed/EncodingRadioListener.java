/*
 * Keeps the encoding tab (index 2) in step with the system-encoding button: selecting the button
 * deselects the tab, and deselecting it selects the tab.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

final class EncodingRadioListener implements ItemListener {

	private EncodingSourcePanel panel;
	private JRadioButton button;
	
	EncodingRadioListener(EncodingPanel encodingPanel, EncodingSourcePanel panel, JRadioButton button) {
		this.panel = panel;
		this.button = button;
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		panel.setModeEnabled(2, !button.isSelected());
	}
}
