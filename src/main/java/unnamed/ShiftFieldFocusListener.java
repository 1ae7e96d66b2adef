package unnamed;

import com.tortaria.logmx.util.gui.NumericField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Numeric field focus gain listener.
 */
final class ShiftFieldFocusListener extends FocusAdapter {
	/** Numeric field. */
	private NumericField shiftField = null;
	
	/** Class constructor. */
	ShiftFieldFocusListener(CorrelateDialog owner, NumericField field) {
		super();
		shiftField = field;
	}

	/** Focus gained, <em>select</em> all text. */
	public final void focusGained(FocusEvent e) {
		shiftField.selectAll();
	}
}
