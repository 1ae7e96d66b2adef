/*
 * Turns a left double click on the table, when a row is selected, into a doClick on the edit
 * button, so editing runs through the same listener as the button.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AlertMouseListener extends MouseAdapter {
    
    private AlertPanel panel = null;
    
    AlertMouseListener(AlertPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void mouseClicked(MouseEvent evt) {
        if(evt.getClickCount() == 2
        && evt.getButton() == MouseEvent.BUTTON1
        && panel.alertTable.getSelectedRow() != -1)
            panel.editButton.doClick();
    }
}
