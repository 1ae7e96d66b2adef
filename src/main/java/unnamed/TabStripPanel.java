/*
 * Custom-painted strip of three tabs with curved right edges. paint reads shared state
 * (pressedTab, hoveredTab, hovering and tabSelected), which the two mouse adapters and the public
 * setters update before requesting a repaint. Presses and selectTab pass the chosen index to the
 * host's showCard. The adapters' hit test uses the geometry constants declared here, so changing
 * them affects both the drawing and how presses map to tabs.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class TabStripPanel
		extends JPanel {
	/**
	 * Tab i starts at TAB_OFFSET_LEFT + i * TAB_WIDTH in panel coordinates; for example, Tail
	 * spans 120 to 220.
	 */
	static final int TAB_WIDTH = 100;
	static final int TAB_HEIGHT = 20;
	/**
	 * Radius of the rounded bottom-left corner used by each tab outline and by the bottom line.
	 */
	private static final int TAB_CHAMFER = 5;
	static final int TAB_OFFSET_LEFT = 20;

	final EncodingSourcePanel host;
	static final String[] tabNames = {
			"Merge",
			"Tail",
			"Encoding"};
	static final String[] tabTooltips = {
			"File merge settings",
			"Tail settings (auto-refresh)",
			"Encoding settings (specific charset to use)" };
	/**
	 * Indexed like tabNames; a selected tab is filled with a gradient toward light blue.
	 */
	private final boolean[] tabSelected = {
			false,
			false,
			false };

	private final Font plainFont;
	private final Font boldFont;
	private final Color shadowColor;
	private final Color hoverColor;
	private final Color backgroundColor = GuiUtils.LIGHT_BLUE;
	private final Color selectedColor = new Color(157,200,233);

	/**
	 * Both pressedTab and hoveredTab are -1 when no tab applies, and otherwise an index into
	 * tabNames.
	 */
	int pressedTab = -1;
	int hoveredTab = -1;
	boolean hovering = false;

	public TabStripPanel(EncodingSourcePanel host) {
		// No layout manager is set; the panel adds no child components and draws everything itself
		// in paint.
		super((java.awt.LayoutManager)null);
		this.host = host;

		plainFont = new JLabel().getFont();
		boldFont = plainFont.deriveFont(Font.BOLD);
		shadowColor = getBackground().darker();
		hoverColor = GuiUtils.brighten(getBackground(), 0.95f);

		this.addMouseListener(new TabMouseAdapter(this, host));
		this.addMouseMotionListener(new TabMouseMotionAdapter(this));
	}

	public final void setHovering(boolean hovering) {
		this.hovering = hovering;
		this.repaint();
	}

	/**
	 * index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public final boolean isTabSelected(int index) {
		return tabSelected[index];
	}

	public final void setTabSelected(int index, boolean selected) {
		this.tabSelected[index] = selected;
		this.repaint();
	}

	@Override
	public final Dimension getPreferredSize() {
		// A width of 350 covers the 20-pixel left offset, the three 100-pixel tabs, and the
		// 30-pixel curve after the last tab.
		return new Dimension(350,1);
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHints(GuiUtils.RENDERING_HINTS);
		// The hover border spans the full panel width because it is drawn before the translate
		// below.
		if (hovering) {
			g2.setColor(shadowColor);
			g2.drawLine(0, 0, this.getWidth(), 0);
			g2.setColor(Color.WHITE);
			g2.drawLine(0, 1, this.getWidth(), 1);
		}
		// Moves the origin so that tab coordinates start at 0, matching the adapters, which
		// subtract TAB_OFFSET_LEFT.
		g2.translate(TAB_OFFSET_LEFT, 0);
		g2.setFont(plainFont);
		FontRenderContext frc = g2.getFontRenderContext();

		Shape shadowOutline = null;
		Shape shadowOutline2 = null;
		Shape shadowOutline3 = null;
		Shape shadowOutline4 = null;
		Shape innerTabFill = null;
		int x = 0;
		Paint fillPaint = null;
		// The right-edge curve rises from (0, 20) at the bottom to (30, -1) at the top, so each
		// tab's top reaches 30 pixels into the next tab. shadowLineRight closes this curve against
		// (0, 0) to form the area that gets the tab's own fill.
		CubicCurve2D.Float iCurve = new CubicCurve2D.Float(
				0, TAB_HEIGHT,
				19, TAB_HEIGHT,
				11, -1,
				30, -1);
		GeneralPath shadowCurve = new GeneralPath(iCurve);
		GeneralPath shadowLineRight = (GeneralPath)shadowCurve.clone();
		shadowLineRight.lineTo(0, 0);
		shadowLineRight.closePath();

		AffineTransform translate;
		// Tabs are drawn right to left, so each tab's sloped edge and its fill land on top of the
		// tab to its right, which has already been painted.
		for (int i = tabNames.length - 1; i >= 0; --i) {
			x = i * TAB_WIDTH;
			// A tab counts as pressed only while the strip is hovering; a pressed tab gets a plain
			// white fill and a bold label.
			boolean thisPressed = hovering && i == pressedTab;
			if (tabSelected[i]) {
				Color color = i == hoveredTab ? selectedColor : backgroundColor;
				fillPaint = new GradientPaint(0f, 0f, Color.WHITE,
						0f, TAB_HEIGHT, color,
						false);
			} else if (thisPressed) {
				fillPaint = Color.WHITE;
			} else {
				Color color = i == hoveredTab ? hoverColor : this.getBackground();
				fillPaint = new GradientPaint(0f, 0f, Color.WHITE,
						0f, TAB_HEIGHT, color,
						false);
			}
			g2.setPaint(fillPaint);
			GeneralPath iTabOutline = new GeneralPath();
			iTabOutline.moveTo(x, 0);
			iTabOutline.lineTo(x, TAB_HEIGHT - TAB_CHAMFER);
			iTabOutline.quadTo(x, TAB_HEIGHT, x + TAB_CHAMFER, TAB_HEIGHT);
			iTabOutline.lineTo(x + TAB_WIDTH, TAB_HEIGHT);
			iTabOutline.lineTo(x + TAB_WIDTH, 0);
			iTabOutline.closePath();
			g2.fill(iTabOutline);

			// Draw label
			g2.setColor(Color.BLACK);
			g2.setFont(thisPressed ? boldFont : plainFont);
			String str = tabNames[i];
			Rectangle2D labelSize = plainFont.getStringBounds(str, frc);
			// The label is centred using its plain-font width even when drawn bold, then shifted
			// right by 7 pixels for the first tab and 15 for the others. Example: Tail at x = 100
			// with a 30-pixel label starts at (100 + 100 + 100 - 30) / 2 + 15 = 150.
			g2.drawString(str,
					(i == 0 ? 7 : 15) + (int)(x + x + TAB_WIDTH - labelSize.getWidth()) / 2,
					(int)(TAB_HEIGHT + labelSize.getHeight()) / 2 - 2);

			x += TAB_WIDTH;

			// Draw shadow of right-edge
			g2.setColor(shadowColor);
			translate = AffineTransform.getTranslateInstance(x, 0);
			shadowOutline = shadowCurve.createTransformedShape(translate);
			g2.draw(shadowOutline);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			translate = AffineTransform.getTranslateInstance(x + 1, 0);
			shadowOutline2 = shadowCurve.createTransformedShape(translate);
			g2.draw(shadowOutline2);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
			translate = AffineTransform.getTranslateInstance(x + 2, 0);
			shadowOutline3 = shadowCurve.createTransformedShape(translate);
			g2.draw(shadowOutline3);
			translate = AffineTransform.getTranslateInstance(x + 3, 0);
			shadowOutline4 = shadowCurve.createTransformedShape(translate);
			g2.draw(shadowOutline4);
			// Full opacity is restored before the fill; otherwise the area under the curve and the
			// tabs drawn later would be translucent.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
			// Fill the area under the right-edge curve
			g2.setPaint(fillPaint);
			translate = AffineTransform.getTranslateInstance(x, 0);
			innerTabFill = shadowLineRight.createTransformedShape(translate);
			g2.fill(innerTabFill);
		}
		// After the loop, the outline running down from the top-left corner and along the bottom
		// to x0 = 300 is stroked in the shadow colour.
		final int x0 = TAB_WIDTH * tabNames.length;
		GeneralPath bottomLine = new GeneralPath();
		bottomLine.moveTo(0, 0);
		bottomLine.lineTo(0, TAB_HEIGHT - TAB_CHAMFER);
		bottomLine.quadTo(0, TAB_HEIGHT, TAB_CHAMFER, TAB_HEIGHT);
		bottomLine.lineTo(x0, TAB_HEIGHT);
		g2.setColor(shadowColor);
		g2.draw(bottomLine);
		if (hovering) {
			// Right border white extension when hovering
			bottomLine.lineTo(x0 + 2, TAB_HEIGHT);
			g2.setColor(Color.WHITE);
			translate = AffineTransform.getTranslateInstance(-1, 1);
			shadowOutline2 = bottomLine.createTransformedShape(translate);
			g2.draw(shadowOutline2);

			// White right-edge curve after the last tab
			g2.setClip(x0 + 2, 1, 30, TAB_HEIGHT + 1);
			translate = AffineTransform.getTranslateInstance(x0 + 2, 1);
			innerTabFill = shadowCurve.createTransformedShape(translate);
			g2.draw(innerTabFill);
		}
	}

	public final void selectTab(int tab) {
		// A collapsible host ignores requests to select no tab (-1); otherwise the index is stored
		// and passed to showCard.
		if (host.isCollapsible() && tab == -1) {
			return;
		}
		pressedTab = tab;
		this.host.showCard(tab);
	}
}
