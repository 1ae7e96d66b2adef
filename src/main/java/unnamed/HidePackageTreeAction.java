package unnamed;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PackageNode;

/**
 * Hide pack & children.
 * 
 * 
 */

final class HidePackageTreeAction extends AbstractAction {

    /**
     * Constructor
     * 
     * @param menu Parent menu
     * @param s Caption
     * @param icon Icon
     * @param controller Logs filter controller
     */
    HidePackageTreeAction(EntryPopupMenu menu, String s, Icon icon, LogTree controller) {
        super(s, icon);
        this.owner = menu;
        this.filterController = controller;
    }

    /**
     * Run command.
     * 
     * @param ev Event data
     */
    public final void actionPerformed(ActionEvent ev) {

        // Select first selected record
        List<LogEntry> records = owner.panel.getSelectedRecords();
        PackageNode node = null;
        if (records.size() > 0) {
            node = owner.app.getActiveView().findNode(records.get(0).getEmitter());
        }

        if (node != null) {
            filterController.refreshNode(node, false, true);
        }
    }

    /** Popup menu */
    private EntryPopupMenu owner;

    /** Filtering controller */
    private LogTree filterController;
}
