package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class SelectAllOnFocus2 extends FocusAdapter {

	private UserAccountDialog h;
	SelectAllOnFocus2(UserAccountDialog dialog) { 
		super(); h = dialog;
	}

	public final void focusGained(FocusEvent e) {
    	h.passphraseField.selectAll();
    }
}
