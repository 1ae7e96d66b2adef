/*
 * Selects the whole text of the account dialog's passphrase field whenever it gains focus, so
 * typing replaces it.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PassphraseSelectAllOnFocus extends FocusAdapter {

	private UserAccountDialog h;
	PassphraseSelectAllOnFocus(UserAccountDialog dialog) { 
		super(); h = dialog;
	}

	public final void focusGained(FocusEvent e) {
    	h.passphraseField.selectAll();
    }
}
