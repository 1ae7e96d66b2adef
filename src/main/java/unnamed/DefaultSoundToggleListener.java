/*
 * Reacts to the default-sound checkbox: the file field, browse button and label are enabled only
 * while it is cleared, and the OK button is re-evaluated. Clearing the box while no path is set
 * schedules a file chooser.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

final class DefaultSoundToggleListener implements ItemListener {

	final SoundAlertDialog dialog;
	private JButton button;
	private JLabel label;
	DefaultSoundToggleListener(SoundAlertDialog soundAlertDialog, JButton button, JLabel label) {
		dialog = soundAlertDialog; this.button = button; this.label = label;
	}

	public final void itemStateChanged(ItemEvent e) {
		// b is true when the user must pick a file, so it drives all three file controls together.
		boolean b = !dialog.useDefaultCheckBox.isSelected();
		dialog.soundFileField.setEnabled(b); button.setEnabled(b); label.setEnabled(b);
		
		// Update the OK button
		SoundAlertDialog dialog = this.dialog;
		boolean d1 = dialog.useDefaultCheckBox.isSelected();
		boolean d2 = dialog.soundFileField.getText().trim().length()!=0;
		// OK is allowed with the default sound or with a non-blank path. The chooser for an empty
		// path is posted with invokeLater, so it opens only after this item event has been
		// handled.
		dialog.okButton.setEnabled(d1 ||  d2);

		// Ask for a sound file when none is set
		if (b && dialog.soundFileField.getText().length()==0) SwingUtilities.invokeLater(new DeferredFileDefaultUpdater(this));
	}
}
