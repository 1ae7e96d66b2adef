/*
 * Button action that brings the AlertsWindow instance to the front; it does not close the alerts
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowAlertsWindowListener implements ActionListener {
    ShowAlertsWindowListener(final AlertsDialog alertsDialog) {
    	
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        AlertsWindow.getInstance().bringToFront();
    }
}
