/*
 * Button callback that adds a new NewLineBox to the stored FormatEditor after the selected box
 * on every action event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Callback listener: adds a new line box to the editor */
    final class AddNewLineBoxListener implements ActionListener {
        private FormatEditor owner = null;
        AddNewLineBoxListener(FormatEditor owner) {
            this.owner = owner;
        }
        public final void actionPerformed(ActionEvent e) {
            owner.insertBoxAfterSelection(new NewLineBox());
        }
    }
