/*
 * Fills the corner above the week-number strip with a vertical gradient from the given color to
 * the calendar's white background.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

final class HeaderSpacer extends JComponent {
	HeaderSpacer(CalendarPanel parentPanel, JPanel p, Color color) {
		this.parentPanel = p;
		this.color = color;
	}
	
	@Override
	public final Dimension getPreferredSize() {
		// The preferred height copies that of p, the weekday header, so the strip below starts
		// level with the first day row.
		Dimension d = super.getPreferredSize();
		d.height = this.parentPanel.getHeight();
		return d;
	}
	
	@Override
	public final void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(new GradientPaint(
			0.0f, 0.0f, this.color,
			0.0f, getHeight(), CalendarPanel.backgroundColor, false));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
	
	private JPanel parentPanel = null;
	private Color color = null;
}
