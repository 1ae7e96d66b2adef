/*
 * Named Swing action for the new-parser dialog that sets its reset flag and then closes it,
 * without running any of the name checks in ParserNameActionListener.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Apply action: flags a reset and closes the dialog */
    final class ParserApplyAction extends AbstractAction {
        private NewParserDialog owner = null;
        ParserApplyAction(NewParserDialog owner, String name) {
            super(name);
            this.owner = owner;
        }
        public final void actionPerformed(ActionEvent e) {
            NewParserDialog.setNeedsReset(owner, true);
            NewParserDialog.closeDialog(owner);
        }
    }
