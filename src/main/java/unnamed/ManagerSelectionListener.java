/*
 * Reacts to manager combo changes once the panel is initialized: a real manager entry goes to
 * selectManager, while the null add-new item queues a ResetSelectionTask on the event thread.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

import com.tortaria.logmx.mgr.ManagerEntry;

final class ManagerSelectionListener implements ItemListener {

    final ManagerSelectorPanel panel;

    ManagerSelectionListener(ManagerSelectorPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        // Skipped while reloadManagers empties and refills the combo, whose item changes would
        // otherwise trigger selections on a half-built list.
        if (!this.panel.initialized) {
            return;
        }
        ManagerEntry selection = (ManagerEntry) this.panel.managerCombo.getSelectedItem();
        if (selection != null) {
            // Selecting "standard" manager
            this.panel.selectManager(selection);
        } else {
            // Selecting "Add/create new manager..."
            SwingUtilities.invokeLater(new ResetSelectionTask(this));
        }

    }
}
