/*
 * Copies the field selector's chosen item text into the field list's selected box, then repaints
 * the list and refreshes the field inputs and editor state.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Callback listener: applies the selected field to the selected box */
final class BoxFieldSelectListener implements ItemListener {
    private FormatEditor owner = null;
    BoxFieldSelectListener(FormatEditor owner) {
        this.owner = owner;
    }
    /**
     * Fires on select and deselect events alike, because the state change is never inspected.
     */
    public final void itemStateChanged(ItemEvent e) {
        FormatBox box = owner.boxPanel.getSelected();
        if (box != null) { // may be null (no box selected)
            box.setText(owner.fieldCombo.getSelectedItem().toString());
            owner.boxPanel.repaint();
            owner.updateFieldInputs();
            owner.refreshState();
        }
    }
}
