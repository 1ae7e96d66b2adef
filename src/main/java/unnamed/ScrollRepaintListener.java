package unnamed;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Vertical scroll bar listener of the table.
 */
final class ScrollRepaintListener implements AdjustmentListener {

    /**
     * Constructor
     * 
     * @param parent Parent pane
     * @param model Associated document
     */
    ScrollRepaintListener(EntryScrollPane parent, ViewModel model) {
        source = model;
    }

    @Override
    public final void adjustmentValueChanged(AdjustmentEvent e) {
        
        if (source.getTableModel() != null) {
            
            // Force font update
            source.getTable().updateFont();
        }
    }

    /**
     * Source document
     */
    private ViewModel source;
}
