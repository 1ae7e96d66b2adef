/*
 * Runs on the event thread after the blink: closes the wizard with false, then puts back the check
 * box color and text saved before blinking.
 */
package unnamed;

import java.awt.Color;

final class BlinkRestoreRunnable implements Runnable {
	private Color color;
	private String text;
	private BlinkThread blinker;
	
	BlinkRestoreRunnable(BlinkThread blinker, Color col, String txt) {
		this.blinker=blinker;
		this.color=col;
		this.text=txt;
	}
	
	@Override
	public final void run() {
		blinker.panel.closeWizard(false);
		blinker.panel.doNotShowCheckBox.setForeground(color);
		blinker.panel.doNotShowCheckBox.setText(text);
	}
}
