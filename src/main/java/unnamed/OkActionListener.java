package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog OK button listener.
 */
final class OkActionListener implements ActionListener {
	/** Associated dialog. */
	private CorrelateDialog owner = null;
	
	/** Class constructor. */
	OkActionListener(CorrelateDialog owner) {
		this.owner = owner;
	}

	/** Action performed. */
	public final void actionPerformed(ActionEvent e) {
		owner.setResult(true);
	}
}
