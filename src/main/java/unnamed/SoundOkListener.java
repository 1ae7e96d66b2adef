/*
 * OK handler of the sound alert editor: finish(false) stores the checkbox state and the path.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SoundOkListener implements ActionListener {

	private SoundAlertDialog h;
	SoundOkListener(SoundAlertDialog soundAlertDialog) {
		h = soundAlertDialog;
	}

	public final void actionPerformed(ActionEvent e) {
		h.finish(false);
	}
}
