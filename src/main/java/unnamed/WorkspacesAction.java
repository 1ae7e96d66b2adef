/*
 * Menu action that shows the workspaces through the file controller, which it reaches from the
 * file menu that owns it.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class WorkspacesAction
extends MenuAction {
    private FileMenu owner;

    WorkspacesAction(FileMenu menu, String name, String icon, String tip, String cmd) {
        super(name, icon, tip, null);
        this.owner = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.owner.menuAction.getFileController().showWorkspaces();
    }
}
