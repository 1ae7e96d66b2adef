/*
 * A Swing table of log entries bound to one view model, or detached when it is built without one.
 * Only attached tables get the column header handler, the selection, mouse wheel and popup
 * listeners, and the column model listener. Each document rebuilds the column set, adding its
 * user-defined field columns after the fixed ones. computeColumnLayout saves the layout as
 * percentages and applyColumnLayout turns them back into widths. Sort state lives in sortOrders,
 * which toggleSort changes and getSortCriteria turns into criteria, and keyboard shortcuts run the
 * main window's menu actions.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PercentUtils;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class LogTable extends FitColumnsTable {
    private final boolean detached;
    /**
     * Null for a detached table; the listeners that read it are only registered when it is set.
     */
    final ViewModel document;
    EntryTableModel model = null;
    private ColumnHeaderHandler columnManager = null;
    EntryPopupMenu popupMenu = null;
    LogCellRenderer renderer = null;
    /**
     * Maps each model column index to its sort order, in the order the columns were first sorted;
     * toggleSort never stores UNSORTED and trims the map to three entries.
     */
    final Map<Integer, SortOrder> sortOrders = new LinkedHashMap<>();
    MainWindow mainWindow = null;
    private static final AppLogger logger = AppLogger.getLogger("ET");

    public LogTable(MainWindow win, ViewModel doc) {
        // A detached table passes null instead of the layered pane, and detached comes from the
        // same null check on doc.
        super(doc == null ? null : win.getLayeredPane());
        detached = (document = doc) == null;
        mainWindow = win;
        renderer = new LogCellRenderer(document);
        model = new EntryTableModel(doc);
        setModel(model);
        updateRowHeight();
        setSurrendersFocusOnKeystroke(true);
        setIntercellSpacing(new Dimension(0, 0));
        setDefaultRenderer(Integer.class, renderer);
        setDefaultRenderer(String.class, renderer);
        // Gives the renderer the initial column positions; ColumnChangeListener repeats this after
        // every column change.
        renderer.updateDateColumn(getColumnModel());
        // A detached table skips all of this and gets its column handler later, in
        // setDocumentWithColumns.
        if (document != null) {
            columnManager = new ColumnHeaderHandler(this, detached);
            getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
            addMouseWheelListener(new MouseWheelHandler(this));
            addMouseListener(new PopupMouseAdapter(this));
            getColumnModel().addColumnModelListener(new ColumnChangeListener(this));
        }
    }

    public final boolean isAttached() {
        if (!detached) {
            return true;
        }
        return false;
    }

    /**
     * Needs an attached table and a current tab in the main window that MainWindow.isTabReady
     * accepts.
     */
    public final boolean isSourceReady() {
        if (detached) return false;
        ViewModel tab;
        if ((tab = mainWindow.getCurrentTab()) != null && MainWindow.isTabReady(tab)) {
            return true;
        }
        return false;
    }

    public final void resetColumns() {
        applyColumnLayout(AppConfig.entriesTableColumns);
    }

    public final void updateFont() {
        if (renderer != null) {
            Font f = new JLabel().getFont().deriveFont((float) AppConfig.tableFontSize);
            renderer.setFont(f);
        }
    }

    public final void clearRows() {
        model.getEntries().clear();
    }

    public final void refreshData() {
        setVisible(false);
        model.fireTableDataChanged();
        setVisible(true);
    }

    public final void applyColumnHighlight(int mode, ColumnKey key, int[] values) {
        renderer.setRange(mode, key, values, getColumnModel());
        repaint();
    }

    /**
     * A sorted model is resorted after the entries are replaced; if the resort fails, a full data
     * change is still fired so the view refreshes.
     */
    public final void setEntries(List<LogEntry> entries) {
        model.setEntries(entries);
        if (model.isSorted()) {
            try {
                model.resort();
            } catch (SortException e) {
                e.printStackTrace();
                model.fireTableDataChanged();
            }
        } else {
            model.fireTableDataChanged();
        }
    }

    /**
     * Fires an insertion from pos to the last entry, after resorting a sorted model; e.g. with 10
     * entries and pos 7, rows 7 to 9 are reported. A sort failure is printed and the insertion is
     * still fired.
     */
    public final void onRowInserted(int pos) {
        if (model.isSorted()) {
            try {
                model.resort();
            } catch (SortException e) {
                e.printStackTrace();
            }
        }
        int size = model.getEntries().size();
        model.fireTableRowsInserted(pos, size - 1);
    }

    public final void updateLastRow() {
        int size;
        // An empty model has no last row, so nothing is fired.
        if ((size = model.getEntries().size()) != 0) {
            int idx = size - 1;
            model.fireTableRowsUpdated(idx, idx);
        }
    }

    public final void resetRenderer() {
        renderer.applyFont();
        updateRowHeight();
        refreshLayout();
    }

    public final void refreshLayout() {
        updateRowHeight();
        repaint();
    }

    public final void resetRendererState() {
        renderer.applyGradientSetting();
        repaint();
    }

    public final void setDocument(ViewModel doc) {
        setDocumentWithColumns(doc, null);
    }

    /**
     * Rebuilds the user-defined columns for doc, then the column menu, then applies the saved
     * layout if there is one. Columns whose model index is below 16 are kept across documents.
     */
    public final void setDocumentWithColumns(ViewModel doc, List<EntriesTableColumn> saved) {
        model.setSource(doc);
        Enumeration<TableColumn> cols = getColumnModel().getColumns();
        // Columns are gathered first and removed afterwards, so the column model does not change
        // while its enumeration is running.
        List<TableColumn> userCols = new ArrayList<>(2);
        while (cols.hasMoreElements()) {
            TableColumn tc;
            if ((tc = cols.nextElement()).getModelIndex() >= 16) {
                userCols.add(tc);
            }
        }
        for (TableColumn tc : userCols) removeColumn(tc);
        // A null document leaves only the fixed columns and does not touch the column menu.
        if (doc == null) return;
        List<String> fieldNames;
        // A merged document takes the union of every parser's user fields, in parser order with
        // duplicates dropped; e.g. [a, b] and [b, c] give a, b, c.
        if (doc.getType() == EntryType.TYPE_FILE_MERGE) {
            fieldNames = new ArrayList<>(4);
            for (Iterator<MergedLogEntry> i = ((ParsingSource) doc.getManager()).getParsers().iterator(); i.hasNext(); ) {
                LogFileParser p;
                if ((p = i.next().getParser()) != null) {
                    for (String name : p.getUserDefinedFields()) {
                        if (!fieldNames.contains(name)) fieldNames.add(name);
                    }
                }
            }
        } else {
            if (doc.getParser() == null) {
                // With no parser of either kind the method ends here, before the menu is rebuilt.
                if (doc.getSecondaryParser() == null) return;
                fieldNames = doc.getSecondaryParser().getUserDefinedFields();
            } else {
                fieldNames = doc.getParser().getUserDefinedFields();
            }
        }
        // New user columns start 50 pixels wide on an empty document and 200 pixels wide
        // otherwise.
        int width = doc.isEmpty() ? 50 : 200;
        for (String fieldName : fieldNames) {
            // The model gives each user field its model index, and the new view column points at
            // that index.
            int modelIdx = model.addUserColumn(fieldName);
            TableColumn tc = new TableColumn(modelIdx);
            addColumn(tc);
            tc.setPreferredWidth(width);
        }
        if (doc.getType() == EntryType.TYPE_FILE_MERGE) {
            try {
                // JTable.getColumn throws IllegalArgumentException for an unknown identifier, so a
                // merged document gets a column for model index 6 only when no column carries that
                // name.
                getColumn(LogEntry.COLUMN_NAMES[6]);
            } catch (RuntimeException rex) {
                addColumn(new TableColumn(6));
            }
        }
        // An existing handler rebuilds its menu in place; a table built detached creates its first
        // handler here.
        if (columnManager != null) {
            columnManager.clearMenu();
            columnManager.rebuildMenu();
        } else {
            columnManager = new ColumnHeaderHandler(this, detached);
        }
        if (saved != null) {
            applyColumnLayout(saved);
        }
    }

    /**
     * Row height is tableRowHeight times (font height plus 2), plus 4; e.g. a font height of 15
     * with tableRowHeight 2 gives 2 * 17 + 4 = 38 pixels.
     */
    private void updateRowHeight() {
        int h = GuiUtils.getFontHeight(renderer.getFont());
        h = AppConfig.tableRowHeight * (h + 2);
        h += 4;
        setRowHeight(h);
    }

    /**
     * Handles only events with ID 401. With the menu shortcut modifier, keys run find, window
     * switching, font size and copy actions; without it, a few keys run mark navigation and, on
     * macOS, jumps to the first or last row. Each handled key is consumed so super skips it.
     */
    public final void processKeyEvent(KeyEvent evt) {
        int mod = AppUtils.getMenuShortcutModifier();
        if (evt.getID() == 401) {
            if ((evt.getModifiers() & mod) != 0) {
                // The two codes tested here run the edit menu's copy action, or the tools menu's
                // calendar action with Shift; every other modified code is checked in this branch.
                if (evt.getKeyCode() != 99 && evt.getKeyCode() != 67) {
                    if (evt.getKeyCode() == 33) {
                        javax.swing.Action a;
                        // An action runs only when it is enabled, but the key is consumed either
                        // way.
                        if ((a = mainWindow.getEditMenu().getFindPrevAction()).isEnabled()) a.actionPerformed(null);
                        evt.consume();
                    } else if (evt.getKeyCode() == 34) {
                        javax.swing.Action a;
                        if ((a = mainWindow.getEditMenu().getFindNextAction()).isEnabled()) a.actionPerformed(null);
                        evt.consume();
                    } else if (evt.getKeyCode() == 39) {
                        javax.swing.Action a;
                        if ((a = mainWindow.getWindowMenu().getNextAction()).isEnabled()) a.actionPerformed(null);
                        evt.consume();
                    } else if (evt.getKeyCode() == 37) {
                        javax.swing.Action a;
                        if ((a = mainWindow.getWindowMenu().getPreviousAction()).isEnabled()) a.actionPerformed(null);
                        evt.consume();
                    } else if (evt.getKeyCode() == 521 || evt.getKeyCode() == 61 || evt.getKeyCode() == 107) {
                        // Three key codes grow the font and two shrink it, one step each.
                        adjustFontSize(1);
                        evt.consume();
                    } else if (evt.getKeyCode() == 45 || evt.getKeyCode() == 109) {
                        adjustFontSize(-1);
                        evt.consume();
                    }
                } else {
                    javax.swing.Action a;
                    if (evt.isShiftDown()) {
                        a = mainWindow.getToolsMenu().getCalendarAction();
                    } else {
                        a = mainWindow.getEditMenu().getCopyAction();
                    }
                    if (a.isEnabled()) a.actionPerformed(null);
                    evt.consume();
                }
            } else if (evt.getKeyCode() == 113) {
                javax.swing.Action a;
                if (evt.isShiftDown()) {
                    a = mainWindow.getEditMenu().getPrevMarkAction();
                } else {
                    a = mainWindow.getEditMenu().getNextMarkAction();
                }
                if (a.isEnabled()) a.actionPerformed(null);
                evt.consume();
            } else if (evt.getKeyCode() == 10) {
                // This key is consumed with no action, so the table's own handling of it never
                // runs.
                evt.consume();
            } else if (AppUtils.isMacOs() && evt.getKeyCode() == 36) {
                scrollToRow(0);
                evt.consume();
            } else if (AppUtils.isMacOs() && evt.getKeyCode() == 35) {
                scrollToRow(getRowCount() - 1);
                evt.consume();
            }
        }
        if (!evt.isConsumed()) super.processKeyEvent(evt);
    }

    /**
     * Joins the string forms of the selected entries with newlines, with no trailing newline, and
     * copies the text; the buffer is sized at 50 characters per row.
     */
    public final void copySelectedRows() {
        List<LogEntry> selected = getSelectedRecords();
        StringBuilder sb = new StringBuilder(50 * selected.size());
        for (LogEntry entry : selected) {
            if (sb.length() != 0) sb.append('\n');
            sb.append(entry);
        }
        AppUtils.copyToClipboard(sb.toString());
    }

    /**
     * Copies one value per selected row, separated by newlines, and only when exactly one column
     * is selected; with several columns nothing is copied. A null cell becomes an empty line.
     */
    public final void copySelectedCells() {
        int[] rows = getSelectedRows();
        int[] cols = getSelectedColumns();
        StringBuilder sb = new StringBuilder(16 * rows.length);
        if (cols.length == 1) {
            for (int i = 0; i < rows.length; ++i) {
                Object val = getValueAt(rows[i], cols[0]);
                sb.append(val == null ? "" : val);
                if (i != rows.length - 1) sb.append('\n');
            }
            AppUtils.copyToClipboard(sb.toString());
        }
    }

    /**
     * Returns the model index of the first selected column, or null when no row or no column is
     * selected; the three selection getters below start from this.
     */
    private Integer selectedModelColumn() {
        int[] rows = getSelectedRows();
        int[] cols = getSelectedColumns();
        if (rows.length == 0 || cols.length == 0) return null;
        return convertColumnIndexToModel(cols[0]);
    }

    public final String getSelectedColumnName() {
        Integer c;
        if ((c = selectedModelColumn()) == null) return null;
        return model.getColumnName(c);
    }

    public final ColumnKey getSelectedColumnSpec() {
        Integer c;
        if ((c = selectedModelColumn()) == null) return null;
        String n = getSelectedColumnName();
        return ColumnKey.create(c.intValue(), n);
    }

    public final String getSelectedValue() {
        Integer c;
        if ((c = selectedModelColumn()) == null) return null;
        // Reads through the model, so the selected view row is first converted to its model row.
        int idx = convertRowIndexToModel(getSelectedRow());
        Object val;
        if ((val = model.getValueAt(idx, c)) == null) return null;
        return val.toString();
    }

    private void scrollToRow(int row) {
        getSelectionModel().setSelectionInterval(row, row);
        Rectangle r = getCellRect(row, 0, false);
        scrollRectToVisible(r);
        requestFocus();
    }

    /**
     * Selects the entry's source index and scrolls to it. With updateSelection, the index is first
     * checked against the model, mapped through getSourceRow when the model is sorted, and dropped
     * if another entry sits there. A lookup failure is logged and returns false, as does a
     * negative index.
     */
    public final boolean selectRecord(LogEntry entry, boolean updateSelection) {
        int idx;
        if ((idx = entry.getSourceIndex()) >= 0 && updateSelection) {
            try {
                int check = model.isSorted() ? model.getSourceRow(idx) : idx;
                if (model.getEntries().get(check) != entry) idx = -1;
            } catch (Exception ex) {
                logger.logException("Error in fEBDP", ex);
                ex.printStackTrace();
                return false;
            }
        }
        if (idx >= 0) {
            scrollToRow(idx);
            return true;
        }
        return false;
    }

    // Selects again the given entries (found by id in the new rows), or the tab's current entry
    // when none are given, and scrolls to the first of them.
    public final void restoreSelection(ViewModel tab, List<LogEntry> saved) {
        List<LogEntry> wanted = saved;
        if (wanted == null) {
            LogEntry current = tab.getCurrentEntry();
            wanted = current == null ? Collections.<LogEntry>emptyList() : Collections.singletonList(current);
        }
        if (wanted.isEmpty()) return;
        Set<LogEntry> ids = new HashSet<>(wanted);
        // The old selection is cleared even when none of the wanted entries is found.
        getSelectionModel().clearSelection();
        int first = -1;
        int rows = getRowCount();
        for (int row = 0; row < rows; ++row) {
            // Column -1 yields the row's entry itself, as getSelectedRecords also relies on;
            // matching uses the entries' equals and hashCode.
            if (ids.contains(getValueAt(row, -1))) {
                getSelectionModel().addSelectionInterval(row, row);
                if (first < 0) first = row;
            }
        }
        if (first >= 0) scrollRectToVisible(getCellRect(first, 0, false));
    }

    public final void ensureLastRowVisible() {
        int last = getRowCount() - 1;
        // An empty table gives last = -1 and is left alone.
        if (last >= 0) scrollRectToVisible(getCellRect(last, 0, true));
    }

    /**
     * Describes every column as an EntriesTableColumn. Visible columns come first, in view order,
     * with width percentages; hidden fixed columns and then hidden user columns, by ascending
     * model index, follow at 0%. PercentUtils then normalizes the list.
     */
    public final List<EntriesTableColumn> computeColumnLayout() {
        List<EntriesTableColumn> result = new ArrayList<>();
        TableColumnModel tcm = getColumnModel();
        String header = null;
        int modelIdx = 0;
        double pct = 0.0;
        String hdr = null;
        double total = getWidth();
        double visibleTotal = 0.0;
        Set<Integer> known = new HashSet<>();
        Enumeration<TableColumn> en = tcm.getColumns();
        while (en.hasMoreElements()) {
            TableColumn tc;
            // The first pass sums the widths of the visible data columns, the base for their
            // percentages.
            if (isDataColumn((tc = en.nextElement()).getModelIndex())) {
                visibleTotal += tc.getWidth();
            }
        }
        en = tcm.getColumns();
        while (en.hasMoreElements()) {
            TableColumn tc;
            modelIdx = (tc = en.nextElement()).getModelIndex();
            header = (String) tc.getHeaderValue();
            if (isDataColumn(tc.getModelIndex())) {
                // Data columns are measured against the data columns' total and other columns
                // against the whole table width; e.g. data widths 300 and 100 give 75% and 25%.
                pct = 100.0d * tc.getWidth() / visibleTotal;
            } else {
                pct = 100.0d * tc.getWidth() / total;
            }
            result.add(new EntriesTableColumn(modelIdx, header, true, pct));
            known.add(modelIdx);
        }
        int count = LogEntry.COLUMN_NAMES.length;
        for (int i = 0; i < count; ++i) {
            if (!known.contains(i)) {
                result.add(new EntriesTableColumn(i, LogEntry.COLUMN_NAMES[i], false, 0.0));
            }
        }
        // User columns the model knows but the view does not show are listed as hidden, sorted by
        // model index.
        Map<Integer, String> userMap = model.getColumnMap(true);
        List<Integer> keys;
        Collections.sort(keys = new ArrayList<>(userMap.keySet()));
        for (Integer key : keys) {
            int k = key;
            if (!known.contains(k)) {
                result.add(new EntriesTableColumn(k, userMap.get(k), false, 0.0));
            }
        }
        new PercentUtils(result).normalizePercentages();
        return result;
    }

    /**
     * Applies a saved layout: reorders columns by header name, removes hidden ones, and turns
     * percentages into preferred widths. Non-data columns are sized from the full width and data
     * columns share what remains. Names missing from the column model are skipped in every pass.
     */
    private void applyColumnLayout(List<EntriesTableColumn> cols) {
        if (isFitToWidth()) collapseColumns();
        Container parent;
        // Without a parent there is no width to work from, so nothing is applied; a parent with no
        // width falls back to 2000 pixels.
        if ((parent = getParent()) == null) return;
        int totalWidth = parent.getWidth();
        if (totalWidth <= 0) totalWidth = 2000;
        TableColumnModel tcm = getColumnModel();
        TableColumn tc = null;
        Map<Integer, JCheckBoxMenuItem> menuItems = columnManager.getMenuItems();
        int modelIdx = 0;
        int order = 0;
        // Each column that is found moves to the next position, so the view ends up in list order.
        for (EntriesTableColumn col : cols) {
            try {
                moveColumn(tcm.getColumnIndex(col.name), order++);
            } catch (Exception exc) {
            }
        }
        double userTableVisibleChars = 0.0;
        List<EntriesTableColumn> userCols = new ArrayList<>();
        for (EntriesTableColumn col : cols) {
            try {
                // getColumnIndex finds a column by identifier and throws when it is absent; the
                // result is a view position, looked up again in each pass because removals shift
                // positions.
                modelIdx = tcm.getColumnIndex(col.name);
            } catch (Exception exc) {
                continue;
            }
            tc = tcm.getColumn(modelIdx);
            if (col.visible && !isDataColumn(col.index)) {
                userTableVisibleChars += col.sizePercent;
                userCols.add(col);
            }
        }
        // Non-data percentages that sum above 100 are scaled to sum to 99; e.g. 60 + 60 = 120
        // gives a factor of about 1.21, leaving 49.5 each.
        if (userTableVisibleChars > 100.0d) {
            double reductionFactor = userTableVisibleChars / 99.0d;
            for (EntriesTableColumn col : userCols) {
                col.sizePercent /= reductionFactor;
            }
        }
        int userColumnsTotalWidth = 0;
        int currentWidth = 0;
        for (EntriesTableColumn col : cols) {
            try {
                modelIdx = tcm.getColumnIndex(col.name);
            } catch (Exception e) {
                continue;
            }
            tc = tcm.getColumn(modelIdx);
            if (!col.visible) {
                // A hidden column leaves the view and its menu check box is cleared.
                removeColumn(tc);
                JCheckBoxMenuItem cb;
                (cb = menuItems.get(col.index)).setSelected(false);
            } else if (!isDataColumn(col.index)) {
                // E.g. a 1000-pixel parent at 20% gives 200 pixels.
                currentWidth = (int) (totalWidth * col.sizePercent / 100.0d);
                userColumnsTotalWidth += currentWidth;
                tc.setPreferredWidth(currentWidth);
            }
        }
        // Data columns split what the non-data columns left; continuing the example, 800 pixels
        // remain, so a data column at 50% gets 400.
        int dataColumnWidth = totalWidth - userColumnsTotalWidth;
        for (EntriesTableColumn col : cols) {
            try {
                modelIdx = tcm.getColumnIndex(col.name);
            } catch (Exception e) {
                continue;
            }
            tc = tcm.getColumn(modelIdx);
            if (col.visible && isDataColumn(col.index)) {
                tc.setPreferredWidth((int) (dataColumnWidth * col.sizePercent / 100.0d));
            }
        }
        doLayout();
        // The method always ends with fit mode off, even if it was on when it started.
        setFitMode(false);
    }

    /**
     * Model indices below 16 count as data columns, except index 6; index 6 and indices from 16 up
     * do not.
     */
    public static final boolean isDataColumn(int modelIdx) {
        if (modelIdx < 16 && modelIdx != 6) {
            return true;
        }
        return false;
    }

    public final LogCellRenderer getRenderer() {
        return renderer;
    }

    /**
     * Returns the entries of the selected view rows in selection order, each read through column
     * -1.
     */
    public final List<LogEntry> getSelectedRecords() {
        int[] sel = super.getSelectedRows();
        List<LogEntry> records = new ArrayList<>(sel.length);
        int[] selection = sel;
        int len = sel.length;
        int idx = 0;
        while (idx < len) {
            records.add((LogEntry) getValueAt(selection[idx], -1));
            idx++;
        }
        return records;
    }

    public final void setTableModel(EntryTableModel tableModel) {
        model = tableModel;
        setModel(model);
    }

    /**
     * Registers the renderer only for DateParseResult cells; Integer and String cells keep the
     * renderer set in the constructor.
     */
    public final void setCellRenderer(LogCellRenderer rend) {
        setDefaultRenderer(DateParseResult.class, rend);
    }

    public final ViewModel getDocument() {
        return document;
    }

    /**
     * Cycles a column through ascending, descending and unsorted, and unsorted removes it from the
     * map. A new column that brings the map to four entries drops the oldest, so toggleSort leaves
     * at most three. A column already in the map keeps its place, since a LinkedHashMap keeps
     * insertion order when a value is replaced.
     */
    final void toggleSort(int col) {
        SortOrder current;
        SortOrder next;
        if ((current = sortOrders.get(col)) == null || current == SortOrder.UNSORTED) {
            next = SortOrder.ASCENDING;
        } else if (current == SortOrder.ASCENDING) {
            next = SortOrder.DESCENDING;
        } else {
            next = SortOrder.UNSORTED;
        }
        if (next == SortOrder.UNSORTED) {
            sortOrders.remove(col);
            return;
        }
        sortOrders.put(col, next);
        if (sortOrders.size() >= 4) {
            int first = sortOrders.keySet().iterator().next();
            sortOrders.remove(first);
        }
    }

    /**
     * Ignores -1; otherwise shows the wait cursor on the table and its header and queues a
     * SortRefreshTask on the event thread.
     */
    final void sortColumnLater(int col) {
        if (col == -1) return;
        JTableHeader header = getTableHeader();
        setCursor(GuiUtils.WAIT_CURSOR);
        header.setCursor(GuiUtils.WAIT_CURSOR);
        SwingUtilities.invokeLater(new SortRefreshTask(this, col, header));
    }

    final Map<Integer, SortOrder> getSortOrders() {
        return sortOrders;
    }

    public final boolean isModelBusy() {
        return model.isSorted();
    }

    /**
     * True only when exactly one column is sorted and it is model index 1, ascending.
     */
    public final boolean isSortedByFirstColumn() {
        if (sortOrders.size() != 1) return false;
        SortOrder so;
        if ((so = sortOrders.get(1)) != null && so == SortOrder.ASCENDING) {
            return true;
        }
        return false;
    }

    /**
     * An unsorted model counts as the default. A sorted model is the default only when its oldest
     * sort key is model index 0, ascending; an empty sortOrders in that state prints a message and
     * returns false.
     */
    public final boolean isDefaultSort() {
        if (model.isSorted()) {
            if (sortOrders.size() == 0) {
                System.err.println("S. but size=0");
                return false;
            }
            java.util.Map.Entry<Integer, SortOrder> entry;
            if (((entry = (java.util.Map.Entry) sortOrders.entrySet().iterator().next()).getKey()).intValue() == 0 && entry.getValue() == SortOrder.ASCENDING) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Changes the shared AppConfig font size, so the change is not limited to this table, then has
     * the file controller apply it.
     */
    protected final void adjustFontSize(int delta) {
        AppConfig.tableFontSize += delta;
        mainWindow.getFileController().applyFontSize();
    }

    // One criterion per sorted column, in the order the columns were added.
    final SortKey[] getSortCriteria() {
        SortKey[] criteria = new SortKey[sortOrders.size()];
        int i = 0;
        // Any order other than ASCENDING gives an ascending flag of false.
        for (Map.Entry<Integer, SortOrder> entry : sortOrders.entrySet()) {
            int column = entry.getKey();
            criteria[i++] = new SortKey(column, entry.getValue() == SortOrder.ASCENDING);
        }
        return criteria;
    }
}
