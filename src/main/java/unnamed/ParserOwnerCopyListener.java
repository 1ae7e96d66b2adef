/*
 * Button callback that passes the editor's currently selected component back into
 * FormatEditor.addComponent, so the object returned by getSelectedComponent is what gets added.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Callback listener: adds the selected component to the editor again */
    final class ParserOwnerCopyListener implements ActionListener {
        private FormatEditor owner = null;
        ParserOwnerCopyListener(FormatEditor owner) {
            this.owner = owner;
        }
        public final void actionPerformed(ActionEvent e) {
            FormatEditor.addComponent(owner, FormatEditor.getSelectedComponent(owner));
        }
    }
