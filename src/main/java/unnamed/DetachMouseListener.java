/*
 * Toggles the memory status panel between attached and detached on a left click on the detach
 * label. It also swaps that label between hot and plain icons as the pointer enters or leaves,
 * picking the attach or detach set from the panel's attached flag.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DetachMouseListener extends MouseAdapter {

	private DetachPanel detach;

	DetachMouseListener(DetachPanel detach,
	MemoryStatusPanel memoryStatus) {
		this.detach = detach;
	}
	
	public final void mousePressed(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			// setAttached moves the panel and then calls DetachPanel.updateIcon, so the label
			// shows the plain icon of the new state even while the pointer is still over it.
			detach.memoryStatus.setAttached(!detach.memoryStatus.attached);
		}
	}

	public final void mouseEntered(MouseEvent e) {
		if (detach.memoryStatus.attached) {
			detach.detachLabel.setIcon(detach.attachHotIcon);
		}
		else {
			detach.detachLabel.setIcon(detach.detachHotIcon);
		}
	}

	public final void mouseExited(MouseEvent e) {
		if (detach.memoryStatus.attached) {
			detach.detachLabel.setIcon(detach.attachIcon);
		}
		else {
			detach.detachLabel.setIcon(detach.detachIcon);
		}
	}
}
