/*
 * On the first key press, unless built with initial true, restores the password field's echo
 * character and empties the field; later presses do nothing.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PasswordEchoListener extends KeyAdapter {
	
	private UserAccountDialog h;
	private boolean initial;
	private boolean cleared;

	PasswordEchoListener(UserAccountDialog userAccountDialog, boolean initial) { 
		super(); h = userAccountDialog; this.initial = initial;
		cleared = this.initial;
	}

	public final void keyPressed(KeyEvent e) { 
		if (!cleared) {
			cleared = true;
			h.passwordField.setEchoChar(h.echoChar);
			h.passwordField.setText("");
		}
	}
}
