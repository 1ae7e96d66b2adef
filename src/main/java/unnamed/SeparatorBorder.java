/*
 * A one-pixel black line border, drawn either along the bottom edge or the left edge. The choice
 * is fixed at construction. `getBorderInsets` reserves exactly one pixel on that same side, so the
 * layout leaves room for the line that `paintBorder` draws.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Custom border type (just a simple line, down or on the left).
 */
final class SeparatorBorder extends AbstractBorder {
    /**
     * Whether the line should be drawn at the bottom or on the left.
     */
    private boolean bottom;

    /**
     * Default constructor.
     *
     * @param down whether the line should be drawn at the bottom or on the left
     */
    SeparatorBorder(final boolean down) {
        this.bottom = down;
    }

    /**
     * Draw a horizontal line at the bottom, or a line on the left.
     */
    @Override
    public final void paintBorder(final Component c, final Graphics g,
                             final int x, final int y,
                             final int width, final int height) {
        // Paint the border.
        g.setColor(Color.BLACK);
        if (bottom) {
            // Uses the last pixel row (height - 1), which lies inside the one-pixel bottom inset.
            g.drawLine(0, height - 1, width - 1, height - 1);
        } else {
            g.drawLine(x, y, x, y + height - 1);
        }
    }

    /**
     * Passing null makes the two-argument version allocate a new `Insets` instead of changing a
     * caller's object.
     */
    @Override
    public final Insets getBorderInsets(final Component c) { return getBorderInsets(c, null); }

    /**
     * Modify the insets to make room for line decoration.
     */
    @Override
    public final Insets getBorderInsets(final Component c, final Insets i) {
        // When an `Insets` is supplied, all four sides are overwritten, so values the caller left
        // in it never survive.
        if (bottom) {
            if (i == null) {
                // Bottom line: top 0, left 0, bottom 1, right 0.
                return new Insets(0, 0, 1, 0);
            }
            i.bottom = 1;
            i.left = 0;
            i.top = 0;
            i.right = 0;
        } else {
            if (i == null) {
                // Left line: top 0, left 1, bottom 0, right 0.
                return new Insets(0, 1, 0, 0);
            }
            i.left = 1;
            i.top = 0;
            i.right = 0;
            i.bottom = 0;
        }
        return i;
    }
}
