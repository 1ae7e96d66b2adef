package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action to show the available informations about a file.
 *
 */
final class ShowFileInfoAction extends AbstractAction {

    /**
     * MAIN - Constructor of the class
     * 
     * @param owner the outer class instance
     * @param name the action's name
     */
	ShowFileInfoAction(final FileInfoMenu owner, final String name) {
        super(name);
    }

    /**
     * From java.awt.event.ActionListener:<br>
     * Shows the file information.
     * 
     * @param e the action event in input. Not used.
     */
    public final void actionPerformed(final ActionEvent e) {
        MainWindow.getInstance().getFileController().showFileInfo();
    }
}
