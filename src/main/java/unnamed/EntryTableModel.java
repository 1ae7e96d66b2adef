/*
 * Serves log entries to a JTable and can show them sorted through a permutation instead of
 * reordering the list. setSource picks the column set and merge mode from the document's type, and
 * setEntries supplies the rows. When sorted, getValueAt maps each view row through rowIndexes
 * before reading the entry's field. sort builds rowIndexes by a stable merge sort under the
 * document's lock, using compareRows. It then fires a full table change and stores each entry's
 * view position with setSourceIndex. rowIndexes is valid only while its size equals the entry
 * count, so callers that replace or grow the entries should call resort or clear.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.ParsingSource;

/**
 * Table's model
 * 
 */
public class EntryTableModel extends AbstractTableModel {

    /**
     * Constructor
     * 
     * @param document Current document
     */
    public EntryTableModel(ViewModel document) {
        setSource(document);
    }

    /**
     * Set's the table data source
     * 
     * @param document Source document
     */
    public void setSource(ViewModel document) {

        // source keeps the document as given, before a fragment is swapped for its delegate below.
        source = document;

        // Both merge document types use COLUMN_NAMES, which has the file column 6; every other
        // type, and null, uses FIELD_NAMES with no manager.
        boolean isDocumentParsing = (document != null) && (document.getType() == EntryType.TYPE_FILE_MERGE);
        EntryType type = (document == null ? null : document.getType());
        if (isDocumentParsing || (type == EntryType.TYPE_MERGE_FRAGMENT)) {

            columnNames = LogEntry.COLUMN_NAMES;
            mergeMode = true;

            if (type == EntryType.TYPE_MERGE_FRAGMENT) {
                // For a fragment, the parsing manager is taken from the delegate document rather
                // than the fragment itself.
                document = ((MergedLogEntry) document).getDelegate();
            }

            // The manager must be a ParsingSource, or this cast throws ClassCastException.
            mergeManager = (ParsingSource) document.getManager();
        } else {

            // General mode
            columnNames = LogEntry.FIELD_NAMES;
            mergeMode = false;
            mergeManager = null;
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        // The range check is made on the view row, before it is mapped through the permutation.
        if ((rowIndex < 0) || (rowIndex >= entries.size())) {
            return null;
        }

        // useRowIndexes is false only while mergeSort runs, because the indices compareRows passes
        // in are already entry indices.
        if (sorted && useRowIndexes) {
            checkRowIndexes();
            rowIndex = rowIndexes.get(rowIndex);
        }

        // Return the specified value
        LogEntry record = entries.get(rowIndex);
        // A missing entry shows as "" in visible columns but as null for column -1, which returns
        // the whole entry.
        if (record == null) {
            return (columnIndex == -1 ? null : "");
        }

        switch (columnIndex) {
        case -1:
            return record;

        case 0:
            return record.getId();

        case 1:
            return record.getDate();

        case 2:
            return record.getThread();

        case 3:
            return record.getEmitter();

        case 4:
            return record.getLevel();

        case 5:
            return record.getMessage();

        case 6:

            // Column 6 looks up the merged file of the entry, cast to PositionedFilter;
            // AppConfig.mergedFilesFullPath picks between getName() and getPath().
            if (mergeMode && (mergeManager != null)) {

                MergedLogEntry parser = mergeManager.getParser((PositionedFilter) record);
                if (parser == null)
                    return null;

                // Display filename or filepath, according to user's
                // preferences
                return (AppConfig.mergedFilesFullPath ? parser.getName() : parser.getPath());
            }

            return "";
        }

        // Custom field
        String fieldName = userColumnNames.get(columnIndex);
        if (fieldName == null) {
            return "";
        }

        Map<String, Object> map = record.getUserDefinedFields();
        return (map != null ? map.get(fieldName) : "");
    }

    /**
     * Only a sorted model maps the row before passing it to AbstractTableModel.setValueAt.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (sorted) {

            checkRowIndexes();
            rowIndex = rowIndexes.get(rowIndex);
        }
        super.setValueAt(aValue, rowIndex, columnIndex);
    }

    public int getRowCount() {
        return entries.size();
    }

    /**
     * Only column 0 reports Integer; dates and custom fields all report String.
     */
    public Class<?> getColumnClass(int columnIndex) {
        return (columnIndex == 0 ? Integer.class : String.class);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int columnIndex) {
        return this.columnNames[columnIndex];
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Replaces the list reference without firing events or rebuilding rowIndexes; sorting remains
     * as it was until resort or clear.
     */
    public final void setEntries(List<LogEntry> entries) {

        this.entries = entries;
    }

    public final List<LogEntry> getEntries() {
        return entries;
    }

    /**
     * Adds a user defined field to the current model. The fields is added as a column.
     * 
     * @param columnName Column's name
     * 
     * @return The index of the new column
     */
    protected final int addUserColumn(String columnName) {

        // New column index: at least 16
        int index = Math.max(columnNames.length, 16);

        // Add column to map
        userColumnNames.put(index, columnName);

        // Copy old columns and add the new one
        String[] cols = new String[index + 1];
        // Example: with 7 columns the first user column gets index 16, the new array has length
        // 17, and names 7 to 15 stay null; a second call then uses index 17.
        System.arraycopy(columnNames, 0, cols, 0, columnNames.length);
        columnNames = cols;
        columnNames[index] = columnName;

        return index;
    }

    /**
     * Return the column map for table and model synchronization
     * 
     * @param meta Unused
     * 
     * @return Map of column index to column name
     */
    final Map<Integer, String> getColumnMap(boolean meta) {

        // In merge mode a copy is returned with the file column added; otherwise the live map is
        // returned, so changes made by the caller reach this model.
        if (mergeMode) {

            // Include merged columns
            Map<Integer, String> cols = new HashMap<Integer, String>(userColumnNames);
            String[] mergedCols = LogEntry.COLUMN_NAMES;
            cols.put(6, mergedCols[6]);

            return cols;
        }

        return userColumnNames;
    }

    public final void sort(SortKey[] keys) throws SortException {

        final Object mutex;
        // The permutation is rebuilt while holding the document's lock; the change event is fired
        // after the lock is released.
        synchronized (mutex = source.getLock()) {

            // A single key on the same column with the direction flipped, and a permutation
            // covering every entry, only reverses the existing order. For example, [2,0,1] becomes
            // [1,0,2] without any comparisons.
            boolean inverse = (keys.length == 1 && sortKeys.length == 1
                    && keys[0].column == sortKeys[0].column && keys[0].ascending != sortKeys[0].ascending && rowIndexes
                    .size() == this.entries.size());
            sortKeys = keys;
            // An empty key array turns sorting off, but the identity permutation is still rebuilt.
            sorted = (keys.length != 0);

            if (inverse) {
                int idx = 0;
                int count = rowIndexes.size();
                for (int i = 0; i < count; i++) {
                    int j = count - i - 1;
                    if (i >= j) {
                        break;
                    }
                    // set(j, …) returns the old value at j, which is then stored at i, swapping
                    // the two ends.
                    rowIndexes.set(i, rowIndexes.set(j, rowIndexes.get(i)));
                }
            } else {

                // Rebuilds the identity permutation 0..n-1 over all entries before sorting.
                int ELEMENT_COUNT = getRowCount();

                // Load temp row indexes
                rowIndexes.clear();
                rowIndexes.ensureCapacity(ELEMENT_COUNT);
                for (int i = 0; i < ELEMENT_COUNT; i++) {
                    if (i >= rowIndexes.size()) {
                        rowIndexes.add(i);
                    } else {
                        rowIndexes.set(i, i);
                    }
                }

                checkRowIndexes();
                // The clone gives mergeSort a second buffer with the same contents, which it
                // needs; the sorted result ends up in rowIndexes.
                List<Integer> tmp = (List<Integer>) rowIndexes.clone();
                this.useRowIndexes = false;
                mergeSort(tmp, rowIndexes, 0, rowIndexes.size());
                this.useRowIndexes = true;
            }
        }

        // Listeners are told of the change first; then each entry gets its view row through
        // setSourceIndex.
        this.fireTableChanged(new TableModelEvent(this));
        updateRowIndexes();
    }

    /**
     * Re-applies the last keys, for example after entries change; with no keys it just rebuilds
     * the identity order.
     */
    public final void resort() throws SortException {
        sort(sortKeys);
    }

    public void fireTableRowsInserted(int firstRow, int lastRow) {
        super.fireTableRowsInserted(firstRow, lastRow);
    }

    public final void clear() {

        // Drops sorting and empties the permutation; the entries themselves are kept, and each
        // gets its list position as its source index.
        sortKeys = new SortKey[0];
        sorted = false;
        this.fireTableChanged(new TableModelEvent(this));
        rowIndexes.clear();
        rowIndexes.trimToSize();
        updateRowIndexes();
    }

    public final boolean isSorted() {
        return sorted;
    }

    private void checkRowIndexes() {

        // A size mismatch is only reported on stderr; nothing is thrown or repaired.
        if (rowIndexes.size() != getRowCount()) {
            System.err.println("Invalid count: " + rowIndexes.size() + " != " + getRowCount());
        }

    }

    /**
     * Maps a view row to an entry index; a row the permutation does not cover, for example any row
     * while it is empty, is returned unchanged.
     */
    public final int getSourceRow(int row) {

        if (rowIndexes != null && rowIndexes.size() > row) {
            return rowIndexes.get(row);
        }

        System.err.println("Warning: out of range for convertion");
        return row;
    }

    private void updateRowIndexes() {

        // When sorted, the entry at rowIndexes[i] receives i; an index out of range only prints a
        // stack trace and stops the loop.
        if (rowIndexes != null && sorted) {
            try {
                for (int i = 0; i < rowIndexes.size(); i++) {
                    entries.get(rowIndexes.get(i)).setSourceIndex(i);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            int i = 0;
            for (LogEntry elem : entries) {
                elem.setSourceIndex(i++);
            }
        }
    }

    private int compareRows(int row1, int row2) throws SortException {

        // Keys apply in order: the first non-zero comparison decides, and it is negated for a
        // descending key.
        for (SortKey key : sortKeys) {

            int column = key.column;
            Object o1 = getValueAt(row1, column);
            Object o2 = getValueAt(row2, column);

            // Define ordering rule for null values
            int comparation = 0;
            // Null values sort before any non-null value in ascending order.
            if ((o1 == null) && (o2 == null)) {
                comparation = 0;
            } else if (o1 == null) {
                comparation = -1;
            } else if (o2 == null) {
                comparation = 1;
            } else {

                Class<?> type = null;

                // The date column compares parsed timestamps rather than displayed text; values of
                // different classes fall back to comparing their toString() text.
                if (column == 1) {
                    type = Date.class;
                } else if (o1.getClass() == o2.getClass()) {
                    type = o1.getClass();
                } else {

                    // Convert values to string
                    o1 = o1.toString();
                    o2 = o2.toString();
                    type = String.class;
                }

                // Use int comparison
                if (type == Integer.class) {
                    // Example: ids 5 and 3 give 2, so row 3 comes first in ascending order.
                    comparation = ((Integer) o1).intValue() - ((Integer) o2).intValue();
                }

                // Use String comparison
                else if (type == String.class) {
                    comparation = ((String) o1).compareTo((String) o2);
                }

                // Handle timestamps
                else if (type == Date.class) {

                    Date ts1 = getTimestamp(row1);
                    Date ts2 = getTimestamp(row2);
                    comparation = ts1.compareTo(ts2);
                }

                // Compare other data types, if applicable
                else if (type == Double.class) {
                    comparation = Double.compare(((Double) o1).doubleValue(), ((Double) o2).doubleValue());
                } else if (o1 instanceof Comparable<?>) {
                    comparation = ((Comparable<Object>) o1).compareTo(o2);
                } else {
                    System.err.println("Warn: U.C.I.S");
                    comparation = 0;
                }
            }

            if (comparation != 0) {
                if (key.ascending) {
                    return comparation;
                }
                return -comparation;
            }
        }
        return 0;
    }

    private Date getTimestamp(int rowIndex) throws SortException {

        // The parsed time is cached on the entry: -1 and -2 mean none is stored yet, and any other
        // value is epoch milliseconds. A relative date is tried first, then an absolute one, and a
        // result is saved through setTimestamp so later comparisons skip parsing. If parsing
        // throws or finds no date, a SortException carrying the entry's date text aborts the sort.
        LogEntry entry = (LogEntry) getValueAt(rowIndex, -1);
        long timestamp = entry.getTimestamp();

        // Return stored timestamp value (-1 and -2 mean no stored value)
        if (timestamp != -2L && timestamp != -1L) {

            return new Date(timestamp);
        }

        // Parse the date
        Date date = null;
        try {

            // Try to parse as relative date. On failure, parse as absolute.
            date = this.source.getParser(entry).getRelativeEntryDate(entry);
            if (date == null) {
                date = this.source.getParser(entry).getAbsoluteEntryDate(entry);
            }
        } catch (Exception e) {

            e.printStackTrace();
            throw new SortException(
                    "Unable to sort entries by timestamp because an entry timestamp could not be parsed as a valid date:  \""
                            + entry.getDate() + "\"", e);
        }

        if (date != null) {

            // Save ts for next compare
            entry.setTimestamp(date.getTime());

            return date;
        }

        throw new SortException(
                "Unable to sort entries by timestamp because an entry timestamp could not be parsed as a valid date:  \""
                        + entry.getDate() + "\"");
    }

    // Quick MergeSort implementation
    private void mergeSort(List<Integer> src, List<Integer> dest, int low, int high)
            throws SortException {

        // Sorts positions [low, high) into dest, using src as scratch; both must hold the same
        // values on entry. The recursive calls swap the two roles, so each sorted half lands in
        // src before being merged into dest.
        int length = high - low;

        // Nothing to sort on smallest arrays
        if (length < 2) {
            return;
        }

        // Recursive call
        int mid = (low + high) / 2;
        mergeSort(dest, src, low, mid);
        mergeSort(dest, src, mid, high);

        // If list is already sorted, copy & stop
        int p = low;
        int q = mid;
        // When the last value of the left half is not greater than the first of the right, the
        // halves are already in order and are copied; ranges shorter than 4 always merge.
        if (length >= 4 && compareRows(src.get(mid - 1), src.get(mid)) <= 0) {
            for (int i = low; i < high; i++) {
                dest.set(i, src.get(i));
            }
            return;

        } else {
            // Merge sorted halves
            for (int i = low; i < high; i++) {
                // The right element is taken only if the left half is used up or its element is
                // strictly greater, so ties keep the left one and the sort is stable. Example:
                // left keys (1,4) and right keys (2,4) give 1, 2, then the left 4, then the right
                // 4.
                if (q < high && (p >= mid || compareRows(src.get(p), src.get(q)) > 0)) {
                    dest.set(i, src.get(q++));
                } else {
                    dest.set(i, src.get(p++));
                }
            }
        }
    }

    /** Table column names */
    protected String[] columnNames = null;

    /** Current document */
    private ViewModel source = null;

    /** Merging mode */
    protected boolean mergeMode = false;

    /** Merging parser source */
    protected ParsingSource mergeManager = null;

    /** Table entries as list */
    protected List<LogEntry> entries = new ArrayList<LogEntry>();

    /** The user defined column names */
    private final Map<Integer, String> userColumnNames = new HashMap<Integer, String>(4);

    /** Sort keys for entries */
    private SortKey[] sortKeys = new SortKey[0];

    /**
     * View row i shows entries.get(rowIndexes.get(i)).
     */
    private final ArrayList<Integer> rowIndexes = new ArrayList<Integer>();

    /**
     * True when the last sort had at least one key.
     */
    private boolean sorted = false;

    private boolean useRowIndexes = true;
}
