package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Numeric field focus gain listener.
 */
final class GroupSizeFocusListener extends FocusAdapter {
	/** Associated dialog. */
	private CorrelateDialog owner = null;
	
	/** Class constructor. */
	GroupSizeFocusListener(CorrelateDialog owner) {
		super();
		this.owner = owner;
	}

	/** Focus gained, <em>select</em> all text. */
	public final void focusGained(FocusEvent e) {
		owner.maxGroupField.selectAll();
	}
}
