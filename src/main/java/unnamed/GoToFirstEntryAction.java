/*
 * Action that asks the file controller to move focus to the first entry of the selected tree node.
 * It passes the node's path and whether the node is an emitter rather than a package.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.tortaria.logmx.business.PackageNode;

final class GoToFirstEntryAction extends AbstractAction {
	private PackageTreeMenu menu;

	GoToFirstEntryAction(PackageTreeMenu treeMenu, String name,
			Icon icon) {
		super(name, icon);
		menu = treeMenu;
	}

	public final void actionPerformed(ActionEvent event) {
		PackageNode localPackageNode;
		if ((localPackageNode = menu.getSelectedNode()) != null) {
			// The path string and the emitter flag go to focusFirstByEmitter unchanged, and the
			// matching happens there.
			String str = PackageNode.pathOf(localPackageNode);

			boolean emitter = localPackageNode.isEmitter();
			// The file controller is reached through the tree's owner on each call, so no
			// reference is cached in the action.
			Application localRecordsPage = menu.controller.getOwner().getFileController();
			localRecordsPage.focusFirstByEmitter(str, emitter);
		}
	}
}
