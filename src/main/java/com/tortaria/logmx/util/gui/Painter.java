package com.tortaria.logmx.util.gui;

import java.awt.Graphics;

public interface Painter {
	
	/**
	 * Paints using the given graphics and panel size.
	 * 
	 * @param graphics the graphics.
	 * @param panelWidth the current width of the panel.
	 * @param panelHeight the current height of the panel.
	 */
	void paint(Graphics graphics, int panelWidth, int panelHeight);
}
