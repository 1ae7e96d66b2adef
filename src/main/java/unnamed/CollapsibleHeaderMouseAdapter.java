/*
 * Mouse handler for CollapsibleHeader: entering and leaving set the hover flag and repaint, and
 * every press flips expanded along with the body's visibility.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class CollapsibleHeaderMouseAdapter extends MouseAdapter {
    private CollapsibleHeader header;

    CollapsibleHeaderMouseAdapter(CollapsibleHeader header) {
        super();
        this.header = header;
    }

    public final void mouseEntered(MouseEvent e) {
        header.hovered = true;
        header.repaint();
    }

    public final void mouseExited(MouseEvent e) {
        header.hovered = false;
        header.repaint();
    }

    public final void mousePressed(MouseEvent e) {
        header.expanded = !header.expanded;
        header.body.setVisible(header.expanded);
        // onToggle runs later on the event queue, so the relayout already sees the body's new
        // visibility.
        SwingUtilities.invokeLater(header.onToggle);
    }
}
