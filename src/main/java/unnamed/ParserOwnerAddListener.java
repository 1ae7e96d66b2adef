/*
 * Button callback for a FormatEditor: each action event adds a newly built TextBox after the
 * selected box, and the event itself is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Callback listener: adds a new text box to the editor */
    final class ParserOwnerAddListener implements ActionListener {
        private FormatEditor owner = null;
        ParserOwnerAddListener(FormatEditor owner) {
            this.owner = owner;
        }
        public final void actionPerformed(ActionEvent e) {
            owner.insertBoxAfterSelection(new TextBox());
        }
    }
