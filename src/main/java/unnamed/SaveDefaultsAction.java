/*
 * Saves the table's current column layout as the default. The computed sizes and states are merged
 * with the configured column entries, and the result replaces AppConfig.entriesTableColumns, which
 * ColumnToggleListener later reads to place columns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.PercentUtils;

final class SaveDefaultsAction extends AbstractAction {
    private ColumnsPopupMenu popup;

    SaveDefaultsAction(ColumnsPopupMenu popup, String actionName, ColumnHeaderHandler owner) {
        super(actionName);
        this.popup = popup;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        List columnSettings = this.popup.owner.table.computeColumnLayout();
        PercentUtils percentUtils = new PercentUtils(columnSettings);
        percentUtils.mergeFrom(AppConfig.entriesTableColumns);
        AppConfig.entriesTableColumns = percentUtils.getEntries();
    }
}
