/*
 * Table model for testing date parsing. It shows the usual log entry columns plus two extra
 * columns whose values come from the ParserTestPanel's relative and absolute date arrays, indexed
 * by row. setSource ignores its argument; it installs the extended column names and turns merging
 * off.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

/** Table model adding two date check columns to the entry columns */
public final class DateTableModel extends EntryTableModel {
    private ParserTestPanel dateModel = null;
    /**
     * The extra columns come right after the entry fields: with N field names they are at indexes
     * N and N+1.
     */
    static final int relativeColumn = LogEntry.FIELD_NAMES.length;
    static final int absoluteColumn = LogEntry.FIELD_NAMES.length+1;
    private static final String[] columnNames2 = new String[LogEntry.FIELD_NAMES.length+2];
    static {
        for (int i=0; i<LogEntry.FIELD_NAMES.length; i++) columnNames2[i] = LogEntry.FIELD_NAMES[i];
        columnNames2[relativeColumn] = GuiUtils.centerHtmlText("Relative<BR>date OK");
        columnNames2[absoluteColumn] = GuiUtils.centerHtmlText("Absolute<BR>date OK");
    }
    public DateTableModel(ParserTestPanel dateModel) {
        super(null);
        this.dateModel = dateModel;
    }
    public final void setSource(ViewModel oneColumn) {
        columnNames = columnNames2;
        mergeMode = false;
        mergeManager = null;
    }
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < 0 || rowIndex >= entries.size())
            return null;
        LogEntry e = entries.get(rowIndex);
        // A null entry yields empty text for ordinary columns and null for index -1.
        if (e == null)
            return columnIndex == -1 ? null : "";
        // columns: real entry + 2 date columns
        return
                columnIndex == relativeColumn ? dateModel.getRelativeDates()[rowIndex] :
                        columnIndex == absoluteColumn ? dateModel.getAbsoluteDates()[rowIndex] :
                                super.getValueAt(rowIndex, columnIndex);
    }
    /**
     * Both date columns report DateParseResult, so a renderer for that class, such as
     * ParseResultRenderer, can draw them; every other column reports String.
     */
    public final Class<?> getColumnClass(int columnIndex) {
        // 2 columns have another class
        return columnIndex == relativeColumn || columnIndex ==  absoluteColumn ? DateParseResult.class :
                String.class;
    }

}
