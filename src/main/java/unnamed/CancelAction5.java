package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction5 extends AbstractAction {

	private FileInfoFrame frame;

	CancelAction5(FileInfoFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		frame.dispose();
	}
}
