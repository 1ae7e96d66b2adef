/*
 * Panel for the weekday initials that paints a vertical gradient from the given color at the top
 * to the calendar's white background at the bottom, then paints its labels on top through JPanel.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class WeekdayHeader extends JPanel {
	WeekdayHeader(
		@SuppressWarnings("unused") CalendarPanel parentPanel, 
		LayoutManager layoutManager, 
		Color color) {

			super(layoutManager);

			this.color = color;
	}

	@Override
	public final void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(new GradientPaint(
			0.0f, 0.0f, this.color,
			0.0f, getHeight(), CalendarPanel.backgroundColor, false));
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paint(g);
	}
	
	private Color color = null;
}
