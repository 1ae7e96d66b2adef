/*
 * Mouse press handler for the outline panel. A press in the top 19 pixels opens the filter popup
 * just below that band. Elsewhere it focuses the entry that the motion listener last stored as
 * hovered, if there is one.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class OutlineClickListener extends MouseAdapter {
    private OutlinePanel outline;

    /**
     * Constructor
     */
    OutlineClickListener(OutlinePanel owner) {
        super();

        this.outline = owner;
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        int y = mouseEvent.getY();

        // on the filter icon?
        if (y < 34 - 15) {
            this.outline.filterMenu.show(this.outline, mouseEvent.getX(), 34 - 15);
            return;
        }

        if (this.outline.hoveredMatch != null) {
            this.outline.owner.getFileController().focusEntry(this.outline.hoveredMatch.entry, null, null, false, false, true);
        }
    }
}
