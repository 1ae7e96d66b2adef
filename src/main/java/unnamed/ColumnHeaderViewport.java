package unnamed;

import java.awt.Dimension;

import javax.swing.JViewport;

/**
 * Table header viewport.
 * 
 * 
 */

final class ColumnHeaderViewport extends JViewport {

    /**
     * Constructor
     * 
     * @param owner The owner scroll pane (unused)
     */
    ColumnHeaderViewport(EntryScrollPane owner) {
    }

    /**
     * Return the preferred size for this component.
     * 
     * @return Preferred size
     */
    @Override
    public final Dimension getPreferredSize() {

        // Height of at least 19 pixels
        Dimension size = super.getPreferredSize();
        if (size.height < 19) {
            size.height = 19;
        }

        return size;
    }

}
