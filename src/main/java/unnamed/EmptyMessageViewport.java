/*
 * Viewport for the merge file table that paints its normal content first, then draws a centered
 * light-blue hint in the given font, but only when the table has no rows.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JViewport;

final class EmptyMessageViewport extends JViewport {
	private Font font;
	private MergePanel owner;
	EmptyMessageViewport(MergePanel owner, Font font) {
		super();
		this.owner = owner;
		this.font = font;
	}
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(owner.fileTable.getRowCount() != 0) return;
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHints(com.tortaria.logmx.util.gui.GuiUtils.RENDERING_HINTS);
		g2d.setFont(font);
		String text = "No file to merge. Use the \"+\" button at the right to add files.";
		Rectangle2D bounds = font.getStringBounds(text, g2d.getFontRenderContext());
		g.setColor(com.tortaria.logmx.util.gui.GuiUtils.LIGHT_BLUE);
		// The x position centers the text: a 300-pixel string in a 400-pixel viewport starts at
		// 50. y=20 is the text baseline.
		g.drawString(text, (getWidth()-(int)bounds.getWidth())/2, 20);
	}
}
