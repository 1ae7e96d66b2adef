/*
 * Flashes the wizard's "do not show" check box by turning it red and switching its text with a
 * blank ten times, 75 ms apart, about 750 ms in all. It then passes the restore step to
 * BlinkRestoreRunnable on the event thread.
 */
package unnamed;

import java.awt.Color;

import javax.swing.SwingUtilities;

final class BlinkThread extends Thread {
	final OpenLogsWizard panel;
	
	BlinkThread(OpenLogsWizard panel, String name) {
		super(name);
		this.panel=panel;
	}
	
	@Override
	public final void run() {
		final Color col=panel.doNotShowCheckBox.getForeground();
		final String txt=panel.doNotShowCheckBox.getText();
		panel.doNotShowCheckBox.setForeground(Color.RED);
		
		try {
			boolean shownTxt=false;
			for (int i=0; i < 10; ++i) {
				// It starts blank and ends showing the text, five times each, since the flag flips
				// after every step.
				panel.doNotShowCheckBox.setText(shownTxt ? txt : " ");
				shownTxt=!shownTxt;
				sleep(75);
			}
		} catch (final InterruptedException err) {
			err.printStackTrace();
		}
		SwingUtilities
		        .invokeLater(new BlinkRestoreRunnable(this, col, txt));
	}
}
