/*
 * Transparent panel that draws a two-row memory gauge from the fields of a MemoryStatusPanel. The
 * top half shows used memory as a share of the current total, and the bottom half shows the total
 * as a share of the maximum. Each row has a centered text label and optional green marks for
 * recorded values, and both fills turn red when nearlyFull is set. Sizes come from the model
 * panel, so the model must be laid out before this panel's preferred size means anything.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

final class SplitBarPanel extends JPanel {

	private MemoryStatusPanel model;

	public SplitBarPanel(MemoryStatusPanel memoryStatusPanel) {
		super();
		this.model = memoryStatusPanel;
		this.setOpaque(false);
	}

	@Override
	public final Dimension getPreferredSize() {
		int w = model.getWidth();
		Insets i = model.getInsets();
		w -= i.left + i.right;
		// Leaves 35 pixels beside the bar; for example, a 200-pixel model with 2-pixel side insets
		// gives 200 - 4 - 35 = 161.
		w -= 35;

		return new Dimension(w, model.getHeight());
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHints(GuiUtils.RENDERING_HINTS);

		int w = this.getWidth();
		int h = this.getHeight();

		int hh = h / 2;

		// Used memory
		int o = (int) (w * model.usedMemory / model.totalMemory);
		g.setColor(model.nearlyFull ? Color.RED : MemoryStatusPanel.yellowColor);
		g.fillRect(0, 0, o, hh);
		g.setColor(MemoryStatusPanel.darkColor);
		g.drawLine(o, 0, o, hh);

		// Total memory
		o = (int) (w * model.totalMemory / model.maxMemory);
		g.setColor(model.nearlyFull ? Color.RED : MemoryStatusPanel.borderColor);
		g.fillRect(0, hh, o, h);
		g.setColor(MemoryStatusPanel.darkColor);
		g.drawLine(o, hh, o, h);

		// Marked used memory
		if (model.markUsed > 0) {
			g2.setColor(MemoryStatusPanel.greenColor);
			o = (int) (w * model.markUsed / model.totalMemory);
			g.drawRect(o, 0, 1, hh);
		}

		// Marked total memory
		if (model.markTotal > 0) {
			g2.setColor(MemoryStatusPanel.greenColor);
			o = (int) (w * model.markTotal / model.maxMemory);
			g.drawRect(o, hh + 1, 1, hh);
		}

		// The label colour is red while a garbage collection is running and black otherwise.
		if (model.gcRunning) {
			g2.setColor(Color.RED);
		} else {
			g2.setColor(Color.BLACK);
		}

		g.setFont(MemoryStatusPanel.labelFont);

		FontRenderContext frc = g2.getFontRenderContext();

		// Used text
		String text = AppUtils.formatBytes(model.usedMemory, false, MemoryStatusPanel.decimalFormat) + " / "
				+ AppUtils.formatBytes(model.totalMemory, false, MemoryStatusPanel.decimalFormat);
		Rectangle2D r = MemoryStatusPanel.labelFont.getStringBounds(text, frc);
		// Centers the text horizontally; for example, w = 160 and a 60-pixel string give x = (160
		// - 58) / 2 = 51, with the baseline near the middle of the top half.
		g.drawString(text, (w - ((int) r.getWidth() - 2)) / 2, (hh + ((int) r.getHeight() - 2)) / 2);

		// Total text
		text = AppUtils.formatBytes(model.totalMemory, false, MemoryStatusPanel.decimalFormat) + " / "
				+ AppUtils.formatBytes(model.maxMemory, false, MemoryStatusPanel.decimalFormat);
		r = MemoryStatusPanel.labelFont.getStringBounds(text, frc);
		// Same centering, moved into the bottom half by using 3 * hh in place of hh.
		g.drawString(text, (w - ((int) r.getWidth() - 2)) / 2, (3 * hh + ((int) r.getHeight() - 2)) / 2);

		// Split line
		g.setColor(MemoryStatusPanel.darkColor);
		// Drawn after the labels, so the divider stays above them.
		g.drawLine(0, hh, w, hh);

		// BEVEL
		g.setColor(MemoryStatusPanel.lightColor);
		g.drawLine(w - 1, 0, w - 1, h - 1);
		g.drawLine(0, h - 1, w - 1, h - 1);

		g.setColor(MemoryStatusPanel.darkColor);
		g.drawLine(0, 0, w - 1, 0);
		g.drawLine(0, 0, 0, h);

	}

}
