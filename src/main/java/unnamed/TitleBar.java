/*
 * Title panel that paints a vertical gradient from its top color to its bottom color. When the
 * calendar has no focus listener, it draws the calendar's close image near its right edge. JPanel
 * then paints the children on top.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class TitleBar extends JPanel
{
	TitleBar(CalendarPanel parentPanel, LayoutManager layoutManager, Color topColor, Color bottomColor)
	{
		super(layoutManager);
		
		this.owner = parentPanel;
		this.topColor = topColor;
		this.bottomColor = bottomColor;
	}

	@Override
	public final void paint(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(new GradientPaint(0.0f, 0.0f, this.topColor, 0.0f, getHeight(), this.bottomColor, false));
		g2.fillRect(0, 0, getWidth(), getHeight());
		
		if (!this.owner.hasFocusListener)
		{
			// The image's left edge sits 10 pixels in from the right edge, at the top.
			g2.drawImage(
				this.owner.buttonImage,
				getWidth() - 12 + 2, 0, null);
		}
		
		super.paint(g);
	}
	
	private CalendarPanel owner = null;
	private Color topColor = null;
	private Color bottomColor = null;
}
