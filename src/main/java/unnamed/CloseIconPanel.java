/*
 * A panel that paints its normal content and then draws the owner's current close image at its
 * top-right corner. The image is read from `owner.backgroundImage` on every paint, so swapping
 * that field and repainting changes the icon.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel that contain the close icon.
 */
final class CloseIconPanel extends JPanel {
    /**
     * The enclosing <code>DateRangePanel</code>
     */
    private DateRangePanel owner;

    /**
     * @see javax.swing.JPanel#JPanel(java.awt.LayoutManager)
     */
    CloseIconPanel(final DateRangePanel owner, final LayoutManager lo) {
        super(lo);
        this.owner = owner;
    }

    /**
     * Paint the close icon on the top-right corner of the panel.
     */
    @Override
    public final void paint(final Graphics g) {
        // Painting the children first keeps the icon on top of them.
        super.paint(g);
        // Draw the icon image on the panel.
        final Graphics2D g2d = (Graphics2D) g;
        // x = width - 12 + 2, so on a 200-pixel-wide panel the image starts at x 190, y 0.
        g2d.drawImage(owner.backgroundImage, getWidth()-12+2, 0, null);
    }
}
