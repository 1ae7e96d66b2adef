/*
 * Plain Swing action named by the caller; when fired, it fetches the file controller from the
 * tools menu and then calls Application.manageExternalApps.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Exit action.
 */
final class ExitAction extends AbstractAction {

	/** Menu. */
	private ToolsMenu parent = null;

	ExitAction(ToolsMenu parent, String name) {
		super(name);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {

		parent.menuAction.getFileController();
		Application.manageExternalApps();
	}

}
