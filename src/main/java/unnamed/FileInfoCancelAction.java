/*
 * Action whose only effect is to dispose the given file info frame; the name is its label.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FileInfoCancelAction extends AbstractAction {

	private FileInfoFrame frame;

	FileInfoCancelAction(FileInfoFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		frame.dispose();
	}
}
