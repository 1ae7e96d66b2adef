/*
 * Swing action that reruns FileInfoFrame.refreshInfos; the frame binds it to F5.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction extends AbstractAction {

	private FileInfoFrame frame;

	RefreshAction(FileInfoFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		frame.refreshInfos();
	}
}
