/*
 * Button callback that adds to the editor, after the selected box, a field box for the first
 * field type not used yet (FormatEditor.createUnusedFieldBox).
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Callback listener: adds a new field box to the editor */
    final class AddFieldBoxListener implements ActionListener {
        private FormatEditor owner = null;
        AddFieldBoxListener(FormatEditor owner) {
            this.owner = owner;
        }
        public final void actionPerformed(ActionEvent e) {
            owner.insertBoxAfterSelection(owner.createUnusedFieldBox());
        }
    }
