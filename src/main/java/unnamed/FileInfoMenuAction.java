/*
 * Menu action that reaches the file controller through the owning FileMenu's menuAction and asks
 * it to show file information.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class FileInfoMenuAction
extends MenuAction {
    private FileMenu owner;

    FileInfoMenuAction(FileMenu menu, String name, String icon, String tip, String cmd, KeyStroke key) {
        super(name, icon, tip, null, key);
        this.owner = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.owner.menuAction.getFileController().showFileInfo();
    }
}
