/*
 * On the first key press, unless built with initial true, restores the passphrase field's echo
 * character and empties the field; later presses do nothing.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FieldEchoListener extends KeyAdapter {
	
	private UserAccountDialog h;
	private boolean initial;
	private boolean cleared;

	FieldEchoListener(UserAccountDialog userAccountDialog, boolean initial) { 
		super(); h = userAccountDialog; this.initial = initial;
		cleared = this.initial;
	}

	public final void keyPressed(KeyEvent e) { 
		if (!cleared) {
			cleared = true;
			h.passphraseField.setEchoChar(h.echoChar);
			h.passphraseField.setText("");
		}
	}
}
