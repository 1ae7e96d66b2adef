/*
 * Keyboard handling for the IDE plugins table: Escape closes the dialog unconfirmed, and Enter
 * clicks its OK button.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class IdeDialogKeyListener extends KeyAdapter {
    private IdePluginsDialog dialog;

    IdeDialogKeyListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Cleared before dispose so that open() reports a cancel.
            dialog.confirmed = false;
            dialog.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER)
            dialog.okButton.doClick();
    }
}
