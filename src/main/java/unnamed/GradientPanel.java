/*
 * A panel that fills its whole area with a vertical gradient before the normal component painting
 * runs. The start colour sits at the top edge and the end colour at the bottom edge. Both colours
 * are fixed by the constructor. The gradient is rebuilt on every paint from the current height, so
 * it stretches when the panel is resized.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel with a gradient background.
 * The top and bottom colours are given to the constructor.
 */
final class GradientPanel extends JPanel {
    /**
     * The starting colour of the gradient.
     */
    private Color startColor;

    /**
     * The ending colour of the gradient.
     */
    private Color endColor;

    /**
     * @see javax.swing.JPanel#JPanel(LayoutManager)
     */
    GradientPanel(final DateRangePanel owner, final LayoutManager lo,
                  final Color startColor, final Color endColor) {
        super(lo);
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Draw the background gradient.
     */
    @Override
    protected final void paintComponent(final Graphics g) {
        // Background gradient.
        final Graphics2D g2d = (Graphics2D)g;
        // Both points use x = 0, so the colour changes only with y, from 0 down to getHeight().
        final GradientPaint gp = new GradientPaint(
                0, 0, startColor,
                0, getHeight(), endColor
        );

        // The paint must be set before `fillRect`, which paints with the gradient over the full
        // width and height.
        g2d.setPaint(gp);
        g.fillRect( 0, 0, getWidth(), getHeight() );
        // Call the default paintComponent so that the content is drawn.
        super.paintComponent(g);
    }
}
