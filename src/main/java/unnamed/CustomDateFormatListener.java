/*
 * Keeps the date format field enabled only while the custom date format box is checked.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CustomDateFormatListener implements ChangeListener {
	
	private EntriesOptionsPanel panel;
	
	CustomDateFormatListener(EntriesOptionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		// Runs on every change event of the box, including ones with no real change in selection,
		// and simply copies the selection state to the field.
		panel.dateFormatField.setEnabled(panel.logDateFormatBox.isSelected());
	}
}
