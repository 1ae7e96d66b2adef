/*
 * Background thread that fades a WizardOption's background from one color to another in ten steps,
 * sleeping delayMs between steps, then applies the exact end color.
 */
package unnamed;

import java.awt.Color;

final class ColorFadeThread extends Thread {
	private Color startColor, endColor;
	private int delayMs;
	private WizardOption owner;
	
	ColorFadeThread(WizardOption owner, String threadName, Color startColor, Color endColor, int delayMs) {
		super(threadName);
		this.owner = owner;
		this.startColor = startColor;
		this.endColor = endColor;
		this.delayMs = delayMs;
	}
	// Runs concurrently
	public final void run() {
		int startRed = startColor.getRed();
		int startGreen = startColor.getGreen();
		int startBlue = startColor.getBlue();
		// The channel difference is divided as an int before widening to float, so fractions are
		// lost. Fading red from 0 to 255 gives a step of 25 and reaches 225 at i=9; the final
		// setBackground closes the gap.
		float stepRed = (endColor.getRed() - startColor.getRed()) / 10;
		float stepGreen = (endColor.getGreen() - startColor.getGreen()) / 10;
		float stepBlue = (endColor.getBlue() - startColor.getBlue()) / 10;
		try {
			for(int i=0; i<10; i++) {
				Color c = new Color((int)(startRed+i*stepRed), (int)(startGreen+i*stepGreen), (int)(startBlue+i*stepBlue));
				owner.setBackground(c);
				sleep(delayMs);
			}
			owner.setBackground(endColor);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
	}
}
