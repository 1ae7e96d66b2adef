/*
 * Help menu action that schedules an update check on the Swing event thread; the HelpMenu passed
 * in is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

final class CheckUpdatesAction extends MenuAction {
    CheckUpdatesAction(HelpMenu helpMenu2, String key, String text, String icon) {
        super(key, text, icon);
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	SwingUtilities.invokeLater(new CheckUpdatesRunnable(this));
    }
}
