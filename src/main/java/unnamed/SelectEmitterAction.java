package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Select the emitter in the emitters tree.
 * 
 * 
 */

final class SelectEmitterAction extends AbstractAction {

    /**
     * Constructor
     * 
     * @param menu Parent menu
     * @param s Caption
     * @param icon Icon
     */
    SelectEmitterAction(EntryPopupMenu menu, String s, Icon icon) {
        super(s, icon);
        owner = menu;
    }

    /**
     * Run command.
     * 
     * @param ev Event data
     */
    public final void actionPerformed(ActionEvent ev) {
        owner.app.getFileController();
        Application.selectEmitter(owner.app.getCurrentTab());
    }

    /** Popup menu */
    private EntryPopupMenu owner;
}
