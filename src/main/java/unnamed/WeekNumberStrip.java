/*
 * Narrow column for the week-number labels, with its preferred width fixed at 20 pixels. It paints
 * a horizontal gradient from the given color to the calendar's white background, then paints the
 * labels over it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class WeekNumberStrip extends JPanel {
	WeekNumberStrip(
		CalendarPanel parentPanel, LayoutManager layoutManager, Color color) {
			super(layoutManager);
			this.color = color;
	}
	
	@Override
	public final Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = 20;
		return d;
	}

	@Override
	public final void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(new GradientPaint(
			0.0f, 0.0f, this.color,
			getWidth(), 0.0f, CalendarPanel.backgroundColor, false));
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paint(g);
	}

	private Color color = null;
}
