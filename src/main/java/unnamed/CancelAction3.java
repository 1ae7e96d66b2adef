package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel button action.
 */
final class CancelAction3 extends AbstractAction {
	/** Parent dialog. */
	private CorrelateDialog owner = null;
	
	/** Class constructor. */
	CancelAction3(CorrelateDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	/** Discard changes. */
	public final void actionPerformed(ActionEvent e) {
		owner.setResult(false);
	}
}
