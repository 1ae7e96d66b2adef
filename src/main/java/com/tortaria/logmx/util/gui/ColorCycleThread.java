package com.tortaria.logmx.util.gui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Animation thread changing the color of a JLabel.
 */
final class ColorCycleThread extends Thread {
	
	/** Label owning the thread. */
	private JLabel label = null;
	
	/** Colors animated. */
	private Color[] colors = null;
	
	/** Delay between color switches. */
	private long delay = 0;
	
	/** Final color. */
	private Color finalColor = null;
	
	/**
	 * Instantiates a thread that changes the animation frame of a label.
	 * 
	 * @param name the thread name.
	 * @param label the label to be animated.
	 * @param colors the pseudo-animation colors (FONT COLORS).
	 * @param delay the time between 2 frames.
	 * @param finalColor final color.
	 */
	ColorCycleThread(String name, JLabel label, Color[] colors, long delay, Color finalColor) {
		super(name);
		this.label = label;
		this.colors = colors;
		this.delay = delay;
		this.finalColor = finalColor;
	}
	
	public final void run() {
		int inc = 1;
		int i = 0;
		while (i != -1) {
			label.setForeground(colors[i]);
			if (i == 9) inc = -1;
			i+=inc;
			try { sleep(delay); } catch (InterruptedException e) {}
		}
		label.setForeground(finalColor);
	}
}
