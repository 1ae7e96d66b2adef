/*
 * Mouse handler that, on a left-button press, shows an info message pointing to the File menu for
 * merging logs that use different Log Managers or directories.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MergedViewHintListener extends MouseAdapter {
	private MergePanel owner;
	MergedViewHintListener(MergePanel owner) { this.owner = owner; }
	
	public final void mousePressed(MouseEvent e) {
		// Right and middle presses show nothing.
		if(e.getButton() != MouseEvent.BUTTON1) return;
		// Warn about other use of merge view
		com.tortaria.logmx.util.DialogUtils.showInfo(
			"To create a merged view of logs using different Log Managers or\n"
			+"different directories, please go to:\n\"File\" > \"Open several logs in a merged view...\".", 
			owner.owner.getDialog()
		);
	}
}
