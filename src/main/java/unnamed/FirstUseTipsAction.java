/*
 * Help menu action, bound to F1, that shows the first use tips: it schedules a
 * FirstUseTipsRunnable on the Swing event thread, and that runnable starts an
 * AssistantWindowThread.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

final class FirstUseTipsAction extends MenuAction {
    /**
     * Read through the runnable and then the thread to reach menuAction, which owns the tips
     * dialog.
     */
    final HelpMenu helpMenu;

    FirstUseTipsAction(final HelpMenu owner, final String nlsKey, final String name, final String iconName,
        final String tooltipText, final KeyStroke keyStroke) {
        super(nlsKey, name, iconName, tooltipText, keyStroke);
        helpMenu = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	SwingUtilities.invokeLater(new FirstUseTipsRunnable(this));
    }
}
