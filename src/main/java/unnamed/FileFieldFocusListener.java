package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FileFieldFocusListener extends FocusAdapter {
	/** Owner text field. */
	private FileDragTextField textField = null;
	
	/** Class constructor. */
	FileFieldFocusListener(FileDragTextField textField) {
		super();
		this.textField = textField;
	}

	/** Selects all text on focus gain. */
	public final void focusGained(FocusEvent e) {
		textField.selectAll();
	}
}
