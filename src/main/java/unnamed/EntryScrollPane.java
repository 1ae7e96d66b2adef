package unnamed;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Scroll pane with table header view.
 * 
 * 
 */

public final class EntryScrollPane extends JScrollPane {

    /**
     * Constructor
     * 
     * @param table Log table
     */
    public EntryScrollPane(LogTable table) {

        super(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // New table header
        setColumnHeader(new ColumnHeaderViewport(this));

        // Listener on vertical scrolling
        ViewModel document = table.getDocument();
        getVerticalScrollBar().addAdjustmentListener(new ScrollRepaintListener(this, document));
    }
}
