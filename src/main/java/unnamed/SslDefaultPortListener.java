/*
 * Shows, beside the SMTP port field, the default port for the SSL checkbox state: " (default =
 * 465)" when ticked and " (default = 25)" otherwise. The port field itself is not changed.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

final class SslDefaultPortListener implements ItemListener {

	private MailConfigDialog h;
	private JLabel hint;
	SslDefaultPortListener(MailConfigDialog mailConfigDialog, JLabel label) {
		h = mailConfigDialog;
		hint = label;
	}

	public final void itemStateChanged(ItemEvent e) {
		StringBuilder sb = new StringBuilder();
		sb.append(" (default = ");
		sb.append(h.sslCheckBox.isSelected()? "465" : "25");
		sb.append(")");
		hint.setText(sb.toString());
	}
}
