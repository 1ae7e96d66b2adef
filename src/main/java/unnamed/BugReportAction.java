/*
 * Help menu action that opens the bug report dialog by scheduling a BugReportRunnable on the Swing
 * event thread.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

final class BugReportAction extends MenuAction {
    /**
     * Read by BugReportRunnable to reach menuAction as the dialog owner.
     */
    final HelpMenu helpMenu;

    BugReportAction(final HelpMenu owner, final String nlsKey, final String name, final String iconName) {
        super(nlsKey, name, iconName);
        helpMenu = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	SwingUtilities.invokeLater(new BugReportRunnable(this));
    }
}
