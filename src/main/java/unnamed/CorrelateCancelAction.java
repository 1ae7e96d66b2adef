package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel button action.
 */
final class CorrelateCancelAction extends AbstractAction {
	/** Parent dialog. */
	private CorrelateDialog owner = null;
	
	/** Class constructor. */
	CorrelateCancelAction(CorrelateDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	/** Discard changes. */
	public final void actionPerformed(ActionEvent e) {
		owner.setResult(false);
	}
}
