/*
 * Draws a progress bar by hand: paint fills a share of the width proportional to the percentage,
 * marks the end of the fill with a dark line, and optionally adds a two-tone border and centred
 * percentage text. Only setPercent triggers a repaint; the other setters take effect at the next
 * paint.
 */
package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public final class ProgressBarPanel extends JPanel {
	
	/** Current percentage. */
	private int percent = 0;
	
	/** Whether to show progress percentage text. */
	private boolean showText = false;
	
	/** Whether to draw border. */
	private boolean drawBorder = true;
	
	/** Bar color. */
	private Color barColor = DEFAULT_BAR_COLOR;
	
	/** Default bar color. */
	public static final Color DEFAULT_BAR_COLOR = new Color(228, 200, 142);
	
	/** Dark border. */
	private final Color darkBorder;
	
	/** Light border. */
	private final Color lightBorder;

	/** Preferred size. */
	private Dimension preferredSize = DEFAULT_SIZE;
	
	/** Default preferred size. */
	private static final Dimension DEFAULT_SIZE = new Dimension(100,17);
	
	/** Font used to draw progress text. */
	private final static Font TEXT_FONT = new Font("Verdana", Font.PLAIN, 9);
	
	/** Rendering hints. */
	private static final RenderingHints RENDERING_HINTS = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	
	/**
	 * Instantiates a new progress bar (internal impl).
	 */
	public ProgressBarPanel() {
		// No layout manager, and not opaque, so the parent's background shows beyond the fill.
		super(null);
		setOpaque(false);
		// Computed once from the initial background.
		darkBorder = getBackground().darker();
		lightBorder = getBackground().brighter();
		RENDERING_HINTS.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    }
	
    public final void paint(Graphics g) {
		final Graphics2D g2d = (Graphics2D) g;
        
    	// Draw progress
    	final int progressBarWidth = (percent*getWidth())/100;
		g2d.setColor(isEnabled() ? barColor : Color.GRAY);
        // Fill width is percent*width/100 with the multiply done first, so 37 percent of 200
        // pixels gives 74; disabled bars are filled gray.
        g2d.fillRect(0, 0, progressBarWidth, getHeight());

        // Draw end marker
        g2d.setColor(darkBorder);
        // The marker sits at x equal to the fill width, so at 0 percent it lies on the left edge.
        g2d.drawLine(progressBarWidth, 0, progressBarWidth, getHeight());

        final int endx = getWidth()-1;
        final int endy = getHeight()-1;

        if (drawBorder) {
            // Draw contour
            g2d.setColor(darkBorder);
            // Dark top and left edges with light bottom and right edges.
            g2d.drawLine(0, 0, endx, 0);
            g2d.drawLine(0, 0, 0, endy);
            g2d.setColor(lightBorder);
            g2d.drawLine(0, endy, endx, endy);
            g2d.drawLine(endx, 0, endx, endy);
        }
        
        // Draw text percentage
        if (showText) {
    		g2d.setRenderingHints(RENDERING_HINTS);
    		g2d.setColor(isEnabled() ? Color.BLACK : Color.GRAY);
    		g2d.setFont(TEXT_FONT);
    		final FontRenderContext frc = g2d.getFontRenderContext();
    		
    		final String percentText = percent + " %";
    		final Rectangle2D r = TEXT_FONT.getStringBounds(percentText, frc);
    		// The trimmed bounds feed the centring below; y is a baseline, so adding h places the
    		// text halfway down.
    		final int w = (int) r.getWidth() - 2;
    		final int h = (int) r.getHeight() - 2;

    		// Position text nicely in the middle
    		g2d.drawString(percentText, (endx-w)/2, (endy+h)/2);     		
        }
    }
    
    /**
     * Returns the stored size, 100 by 17 unless set, regardless of contents.
     */
    public final Dimension getPreferredSize() {
    	return preferredSize;
    }
    
    public final void setPreferredSize(final Dimension preferredSize) {
    	this.preferredSize = preferredSize;
    }
    
    public final void setPercent(final int newPercent) {
    	percent = newPercent;
    	repaint();
    }
    
    /**
     * Only affects paint; no repaint is requested.
     */
    public final void enableText(final boolean b) {
    	showText = b;
    }
    
    public final void setBarColor(final Color c) {
    	barColor = c;
    }
    
    public final void disableBorder(final boolean b) {
    	drawBorder = false;
    }
}
