/*
 * Button handler that puts the fixed default date pattern back into the owner's date format field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultActionListener implements ActionListener {
	private XmlSettingsPanel owner = null;

	DefaultActionListener(XmlSettingsPanel value) {
		owner = value;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.dateFormatField.setText("dd MMM yyyy HH:mm:ss.SSS");
	}
}
