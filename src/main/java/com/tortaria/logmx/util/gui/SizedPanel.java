package com.tortaria.logmx.util.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A JPanel whose size can be fixed, and whose background can be painted
 * by a Painter instance.
 */
final class SizedPanel extends JPanel {
	
	private Painter painter;
	private boolean opaque;
	private int fixedWidth;
	private int fixedHeight;
	
	/**
	 * Create a new sized panel.
	 * 
	 * @param mgr the panel LayoutManager.
	 * @param painter the Painter instance.
	 * @param opaque whether the default background is painted as well.
	 * @param w the panel fixed width (-1 for none).
	 * @param h the panel fixed height (-1 for none).
	 */
	SizedPanel(LayoutManager mgr, Painter painter, boolean opaque, int w, int h) {
		
		super(mgr);
		
		this.painter = painter;
		this.opaque = opaque;
		this.fixedWidth = w;
		this.fixedHeight = h;
	}

	/**
     * Paint the background of this JPanel using a Painter instance.
     */
    @Override
    protected final void paintComponent(Graphics g) {
    	
        if (painter == null || opaque) {
        	super.paintComponent(g);
        }
		if (painter != null) {
			painter.paint(g, getWidth(), getHeight());
		}
    }
    
    private Dimension applySize(Dimension d) {

        if (fixedWidth != -1) {
            d.width = fixedWidth;
        }
        
        if (fixedHeight != -1) {
            d.height = fixedHeight;
        }
        
        return d;
    }

    /**
     * Get the minimum size of this panel.
     */
    @Override
    public final Dimension getMinimumSize() {
        return applySize(super.getMinimumSize());
    }

    /**
     * Force the preferred size of this panel.
     */
    @Override
    public final Dimension getPreferredSize() {
        return applySize(super.getPreferredSize());
    }

    /**
     * Get the maximum size of this panel.
     */
    @Override
    public final Dimension getMaximumSize() {
        return applySize(super.getMaximumSize());
    }
}
