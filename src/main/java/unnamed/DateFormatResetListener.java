/*
 * Restores the default date pattern in the entries panel's date format field when the reset icon
 * is pressed.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 	Listens to the click on a {@link JLabel}, restoring default date format.
 */
final class DateFormatResetListener extends MouseAdapter {
	
	
	private EntriesOptionsPanel panel;
	

	DateFormatResetListener(EntriesOptionsPanel owner) {
		this.panel = owner;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		// Writes the pattern even while the field is disabled, so the default is in place once the
		// box is checked.
		panel.dateFormatField.setText("d MMM yy HH:mm:ss.SSS");
	}
}
