/*
 * Passes the owning panel a busy flag whenever the chooser fires an approve or cancel action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApproveActionListener
        implements ActionListener {
    private ShowHiddenChooserPanel panel;

    ApproveActionListener(ShowHiddenChooserPanel showHiddenChooserPanel) {
        this.panel = showHiddenChooserPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Any command other than the cancel command, such as approve, gives true; the second flag
        // is always false here.
        boolean bl = !"CancelSelection".equals(actionEvent.getActionCommand());
        this.panel.setBusyFlags(bl, false);
    }
}
