package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action applied to the current tab of the main window.
 */
final class ReloadAction extends AbstractAction {

    /**
     * Outer class ref ({@link Application} instance)
     */
    private Application owner;

    /**
     * MAIN - Constructor of {@link ReloadAction}
     */
    ReloadAction(final Application fc) {
        super();
        this.owner = fc;
    }

    /**
     * Invoked when an action occurs.
     */
    public final void actionPerformed(final ActionEvent e) {
        this.owner.owner.closeCurrentTab();
    }
}
