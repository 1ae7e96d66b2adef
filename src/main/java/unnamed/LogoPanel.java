package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.RadialGradientPaint;

/**
 * LogoPanel is a panel that shows the LogMX logo
 */
public final class LogoPanel extends JPanel {

	/**
	 * Font used for the title under the logo
	 */
	private final static Font titleFont = new Font("Verdana", Font.PLAIN, 9);

	/**
	 * Bold variant of the previous font (used in "LogMX v..." text)
	 */
	private final static Font versionFont = titleFont.deriveFont(Font.BOLD);

	/**
	 * Default constructor. Creates the panel and adds its matte border.
	 */
	public LogoPanel() {
		setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, getBackground().darker()));
	}

	/**
	 * From java.awt.Component:
	 * <code>
	 * Paints this component.
	 * <p>
	 * This method is called when the contents of the component should
	 * be painted in response to the component first being shown or 
	 * damage needing repair.  The clip rectangle in the
	 * <code>Graphics</code> parameter is set to the area
	 * which needs to be painted.
	 * Subclasses of <code>Component</code> that override this
	 * method need not call <code>super.paint(g)</code>.
	 * @param      g   the graphics context to use for painting
	 * @see        #update(java.awt.Graphics)
	 * </code>
	 */
	@Override
	public final void paint(final Graphics g) {
		super.paint(g);

		final Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHints(GuiUtils.RENDERING_HINTS);

		final int leftMargin = getInsets().left;
		final int width = getWidth();
		final int height = getHeight();

		Paint oldPaint = g2.getPaint();
		final Color background = getBackground();

		// Draw arc on right part...
		g2.setPaint(new RadialGradientPaint(width, height + 10, Color.WHITE, 80, background));
		g2.fillRect(Math.max(leftMargin, width - 80 - 25), height - 80 - 25, 105, 105 - getInsets().bottom);

		// Draw line above title...
		final int titleX = width - 240;
		final int titleY = height - 20;
		g2.setPaint(new GradientPaint(titleX, 0.0f, background, titleX + 120, 0.0f, Color.WHITE, true));
		g2.drawLine(Math.max(leftMargin, titleX), titleY, width, titleY);
		g2.setPaint(oldPaint);

		// Text below the arc...
		g2.setColor(background.darker());
		g2.setFont(titleFont);
		g2.drawString("The universal log analyzer", titleX, titleY + 10);
		g2.setFont(versionFont);
		g2.drawString("LogMX v6.0.0", width - 85, height - 30);
	}
}
