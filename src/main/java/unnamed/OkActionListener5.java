package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener5 implements ActionListener {
	private AdvancedOptionsDialog dialog;
	OkActionListener5(AdvancedOptionsDialog dialog) {
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = true;
		dialog.dispose();
	}
}
