/*
 * Applies one sort click to a LogTable: it toggles the column's sort order, then re-sorts or
 * clears the model, refreshes entry markers and schedules a repaint. Sorting by anything other
 * than the first column shows a message when timeline data exists, and is refused when correlation
 * sets exist.
 */
package unnamed;

import javax.swing.table.JTableHeader;

import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

final class SortRefreshTask implements Runnable {
    private JTableHeader header;
    private LogTable table;
    private int index;

    SortRefreshTask(LogTable logTable, int colIndex, JTableHeader header) {
        this.table = logTable;
        this.index = colIndex;
        this.header = header;
    }

    @Override
    public final void run() {
        try {
            this.table.toggleSort(this.index);
            if (this.table.sortOrders.size() != 0 && !this.table.isSortedByFirstColumn()) {
                if (this.table.document.getTimelineData() != null) {
                    this.table.mainWindow.getFileController().showTimelineMessage();
                }
                if (this.table.document.getCorrelationSets() != null && this.table.document.getCorrelationSets().size() != 0) {
                    this.table.mainWindow.getFileController().showCorrelationMessage();
                    // Refusing by throwing lets the catch below drop every sort order and skips
                    // the model sorting steps.
                    throw new SortNotAllowedException("Can't sort entries when using Correlation feature");
                }
            }
            if (this.table.sortOrders.size() == 0) {
                this.table.model.clear();
            } else {
                this.table.model.sort(this.table.getSortCriteria());
            }

            Application.refreshEntryMarkers(this.table.document);
            this.table.mainWindow.getFileController().repaintLater(this.table.document, false);
        } catch (SortNotAllowedException e) {
            this.table.sortOrders.clear();
        } catch (SortException e1) {
            e1.printStackTrace();

            DialogUtils.showWarning(e1.getMessage(), this.table.mainWindow);
            this.table.sortOrders.remove(Integer.valueOf(1));

            try {
                this.table.model.sort(this.table.getSortCriteria());
            } catch (SortException ex) {
                ex.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            this.table.setCursor(GuiUtils.DEFAULT_CURSOR);
            this.header.setCursor(GuiUtils.DEFAULT_CURSOR);
            this.header.repaint();
        }
    }
}
