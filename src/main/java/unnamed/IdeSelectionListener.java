/*
 * Selecting the combo box's null entry, labelled as a new custom IDE, schedules a task on the
 * event thread instead of acting at once.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

import com.tortaria.logmx.business.IdeEntry;

final class IdeSelectionListener
implements ItemListener {
    
    final IdePluginEditor dialog;
    
    IdeSelectionListener(IdePluginEditor dialog) {
        this.dialog = dialog;
    }

    public final void itemStateChanged(ItemEvent ie) {
        IdeEntry ide = (IdeEntry) this.dialog.ideComboBox.getSelectedItem();
        // Deferred so the combo box finishes the current selection change first.
        if(ide == null) {
            // the "New custom IDE..." entry is selected:
            SwingUtilities.invokeLater(new ResetIdeSelectionTask(this));
        }
    }

}
