package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action applied to the current tab of the main window.
 */
final class ReloadAction extends AbstractAction {

    /**
     * Outer class ref ({@link FileController} instance)
     */
    private FileController owner;

    /**
     * MAIN - Constructor of {@link ReloadAction}
     */
    ReloadAction(final FileController fc) {
        super();
        this.owner = fc;
    }

    /**
     * Invoked when an action occurs.
     */
    public final void actionPerformed(final ActionEvent e) {
        this.owner.mainWindow.closeCurrentTab();
    }
}
