/*
 * Forwards left-button presses on the configure-managers link to the panel's configureManagers,
 * passing false to mark the link rather than the combo item as the source.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ConfigureLinkListener extends MouseAdapter {

    private ManagerSelectorPanel panel;

    ConfigureLinkListener(ManagerSelectorPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        // Right and middle presses are ignored, so only the primary button reaches
        // configureManagers.
        if (mouseEvent.getButton() != MouseEvent.BUTTON1) {
            // Not left button
            return;
        }

        this.panel.configureManagers(false);
    }
}
