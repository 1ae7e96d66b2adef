/*
 * Tracks mouse motion over the owner's top-right corner. Inside that corner it shows the default
 * cursor, a "Close calendar" tool tip and the hot close image. Elsewhere it shows the move cursor,
 * no tool tip and the plain image. It writes `owner.backgroundImage` and then repaints
 * `arrowPanel` so the new image is drawn.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Mouse listener that updates the cursor depending on its location
 * (possibly over the close icon).
 * It also updates the icon shown, so that when hovering on the close icon,
 * the hot icon is visible instead of the default one.
 */
final class CloseHoverListener extends MouseMotionAdapter {
    /**
     * The enclosing <code>DateRangePanel</code>.
     */
    private DateRangePanel owner;

    /**
     * @see MouseMotionAdapter#MouseMotionAdapter()
     */
    CloseHoverListener(final DateRangePanel owner) {
        this.owner = owner;
    }

    /**
     * Change cursor according to the event position.
     */
    @Override
    public final void mouseMoved(final MouseEvent me) {
        // If the cursor is over the close button.
        if (me.getPoint().x >= owner.getWidth() - 12 - 2 &&
            me.getPoint().y <= 12) {
            // The hover zone starts at width - 14; on a 200-pixel-wide owner that is x ≥ 186 with
            // y ≤ 12.
            owner.arrowPanel.setCursor(GuiUtils.DEFAULT_CURSOR);
            owner.arrowPanel.setToolTipText("Close calendar");
            owner.backgroundImage = GuiUtils.CLOSE_HOT_ICON.getImage();
        } else {
            owner.arrowPanel.setCursor(GuiUtils.MOVE_CURSOR);
            // Remove any previous tool tip.
            owner.arrowPanel.setToolTipText(null);
            owner.backgroundImage = GuiUtils.CLOSE_ICON.getImage();
        }
        // A repaint is needed on every move because the image field alone does not trigger
        // painting.
        owner.arrowPanel.repaint();
    }
}
