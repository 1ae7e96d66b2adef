/*
 * Hides the owner panel when a mouse press lands in its top-right 12-pixel corner; presses
 * anywhere else are ignored.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that reacts to the close icon being clicked
 * by hiding the panel.
 */
final class CloseClickListener extends MouseAdapter {
    /**
     * The enclosing <code>DateRangePanel</code>.
     */
    private DateRangePanel owner;

    /**
     * @see MouseAdapter#MouseAdapter()
     */
    CloseClickListener(final DateRangePanel owner) {
        this.owner = owner;
    }

    /**
     * React to click on the close button.
     */
    @Override
    public final void mousePressed(final MouseEvent me) {
        // If the cursor is over the close button, hide the panel.
        if (me.getPoint().x >= owner.getWidth() - 12 &&
            me.getPoint().y <= 12) {
            // Hit test example: on a 200-pixel-wide owner a press at x ≥ 188 and y ≤ 12 hides it.
            owner.hidePanel();
        }
    }
}
