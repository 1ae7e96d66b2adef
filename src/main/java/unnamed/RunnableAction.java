/*
 * Swing action that simply runs a Runnable, letting the dialog's close task serve as its Escape
 * key action.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RunnableAction extends AbstractAction {
    private Runnable action;
    RunnableAction(TagSettingsDialog dialog, Runnable action) {
        super();
        this.action = action;
    }
    public final void actionPerformed(ActionEvent e) {
        action.run();
    }
}
