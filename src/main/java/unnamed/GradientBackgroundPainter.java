/*
 * Fills the whole area with a horizontal gradient from white at x 0 to the wizard panel's
 * background color at the right edge; every row looks the same because both gradient points lie at
 * y 0.
 */
package unnamed;

import com.tortaria.logmx.util.gui.Painter;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class GradientBackgroundPainter implements Painter {
	private OpenLogsWizard panel;
	
	GradientBackgroundPainter(OpenLogsWizard ow) {
		this.panel=ow;
	}
	
	@Override
	public final void paint(final Graphics g, final int width,
	    final int height) {
		final Graphics2D g2=(Graphics2D)g;
		
		// Horizontal gradient from white to the panel background:
		g2.setPaint(new GradientPaint(0f, 0f,
		        Color.WHITE, width, 0f,
		        panel.getBackground()));
		// g is the same object as g2, so this fill uses the gradient paint set just above.
		g.fillRect(0, 0, width, height);
	}
}
