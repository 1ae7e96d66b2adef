/*
 * Renders each log table cell with one reused text pane, so every call resets the text, border,
 * attributes and background for the entry being drawn. The entry comes from the table model at row
 * -1. The text is either the cell value cut to 2000 characters or the entry's absolute date in a
 * shared custom format. setRange marks one character range in one entry and column for
 * highlighting, and updateDateColumn and updateColumnIndex keep the view column indexes in step
 * with the column model. The empty validate and repaint overrides skip layout and repaint work,
 * since the pane is only used to paint cells.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

public class LogCellRenderer extends JTextPane implements TableCellRenderer {
    private static final Border normalBorder;
    public static final Color textColor;
    public static final Color highlightColor;
    private static final Border selectedBorder;
    private static final Border plainBorder;
    private static final Border markerBorder;
    private static final SimpleDateFormat dateFormat;
    /**
     * entryId, columnIndex and range describe the single highlighted cell; columnIndex is a view
     * index found from the field's label, or -1 when no field is set.
     */
    private int entryId = -1;
    private int columnIndex = -1;
    private ColumnKey field = null;
    private int[] range = null;
    /**
     * View index of the date column, or -1 when that column is hidden, which turns off the custom
     * date text.
     */
    private int dateColumn = -1;
    private LogIndex highlighter = null;
    private Font font = null;
    /**
     * Set while highlight attributes are in the document, so the next plain cell resets them once
     * instead of on every cell.
     */
    private boolean rangeApplied = false;
    private final ViewModel owner;
    private final MutableAttributeSet normalAttributes = new SimpleAttributeSet();
    private final MutableAttributeSet highlightAttributes = new SimpleAttributeSet();

    public LogCellRenderer(ViewModel model) {
        // A null model is replaced by an empty one, so owner is never null.
        if (model == null) {
            model = FileViewModel.createEmpty();
        }

        this.highlighter = model.getHighlighter();
        this.owner = model;
        this.font = (new JLabel()).getFont();
        this.setEditable(false);
        this.setOpaque(true);
        this.setSelectionColor(Color.BLACK);
        this.setSelectedTextColor(Color.BLUE);
        this.applyFont();
        this.applyGradientSetting();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        LogEntry entry = (LogEntry) table.getValueAt(row, -1);
        String text = value == null ? null : value.toString();
        if (AppConfig.useCustomDateFormat && entry != null && column == this.dateColumn) {
            // Any failure while getting the date keeps the cell's plain value text.
            try {
                Date absoluteDate = this.owner.getParser(entry).getAbsoluteEntryDate(entry);
                if (absoluteDate != null) {
                    // dateFormat is static and SimpleDateFormat is not thread-safe, so formatting
                    // locks it.
                    synchronized (dateFormat) {
                        text = dateFormat.format(absoluteDate);
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (text != null && text.length() > 2000) {
            // only the first 2000 characters are displayed
            text = text.substring(0, 2000);
        }

        this.setText(text);
        if (entry == null) {
            return this;
        } else {
            StyledDocument doc;
            if (entry.getId() == this.entryId && column == this.columnIndex) {
                this.setBorder(selectedBorder);
                // range[0] is the start offset and range[1] the length passed to
                // setCharacterAttributes; starts of 1000 or more are not highlighted.
                if (this.range[0] < 1000) {
                    doc = this.getStyledDocument();
                    doc.setCharacterAttributes(this.range[0], this.range[1], this.highlightAttributes, false);
                    this.rangeApplied = true;
                }
            } else {
                // Focused cells get the blue-grey border and other cells the light grey one; the
                // identity checks skip setting a border that is already in place.
                if (hasFocus) {
                    if (this.getBorder() != normalBorder) {
                        this.setBorder(normalBorder);
                    }
                } else if (this.getBorder() != plainBorder) {
                    this.setBorder(plainBorder);
                }

                if (this.rangeApplied) {
                    doc = this.getStyledDocument();
                    doc.setCharacterAttributes(0, doc.getLength(), this.normalAttributes, true);
                    this.rangeApplied = false;
                }
            }

            // Entries in the owner's selected set get a 4-pixel black top line wrapped around the
            // border chosen above.
            if (this.owner.getSelectedIndices() != null && this.owner.getSelectedIndices().contains(entry.getId())) {
                this.setBorder(new CompoundBorder(markerBorder, this.getBorder()));
            }

            Color logLevelColor = entry.getMarker() == null ? Color.WHITE : entry.getMarker().color;
            // View column 0 is green for entries the highlighter contains. Every other column is
            // light blue when selected. Otherwise the marker's colour is used, or white when there
            // is no marker.
            this.setBackground(column == 0 ? (this.highlighter != null && this.highlighter.containsEntry(entry) ? GuiUtils.GREEN : logLevelColor) : (isSelected ? GuiUtils.LIGHT_BLUE : logLevelColor));
            return this;
        }
    }

    final void setRange(int entryId, ColumnKey field, int[] range, TableColumnModel columnModel) {
        this.entryId = entryId;
        this.field = field;
        this.range = range;
        this.updateColumnIndex(columnModel);
    }

    /**
     * Reads AppConfig.tableFontSize, so it must be called again after that setting changes.
     */
    public final void applyFont() {
        this.font = this.font.deriveFont((float) AppConfig.tableFontSize);
        StyleConstants.setFontFamily(this.normalAttributes, this.font.getFamily());
        StyleConstants.setFontSize(this.normalAttributes, this.font.getSize());
        StyleConstants.setForeground(this.normalAttributes, Color.BLACK);
        StyleConstants.setFontFamily(this.highlightAttributes, this.font.getFamily());
        StyleConstants.setFontSize(this.highlightAttributes, this.font.getSize());
        StyleConstants.setForeground(this.highlightAttributes, textColor);
        StyleConstants.setBackground(this.highlightAttributes, highlightColor);
        StyledDocument doc = this.getStyledDocument();
        doc.setParagraphAttributes(0, 0, this.normalAttributes, true);
    }

    public final void applyGradientSetting() {
        // Setting the property to null removes it, so gradients apply unless the configuration
        // turns them off.
        this.putClientProperty("MXText.noGradient", !AppConfig.entriesGradient ? "true" : null);
    }

    public final void updateDateColumn(TableColumnModel columnModel) {
        try {
            // getColumnIndex throws IllegalArgumentException when no visible column has that name,
            // which here means the date column is hidden.
            this.dateColumn = columnModel.getColumnIndex(LogEntry.COLUMN_NAMES[1]);
        } catch (IllegalArgumentException e) {
            this.dateColumn = -1;
        }

        this.updateColumnIndex(columnModel);
    }

    private void updateColumnIndex(TableColumnModel columnModel) {
        if (this.field == null) {
            this.columnIndex = -1;
        } else {
            this.columnIndex = columnModel.getColumnIndex(this.field.getLabel());
        }

    }

    /**
     * Changes the pattern shared by all renderers; an invalid pattern keeps the previous one and
     * shows a warning.
     */
    public static final void setDateFormat(String pattern) {
        try {
            dateFormat.applyPattern(pattern);
        } catch (IllegalArgumentException e) {
            DialogUtils.showWarning("Invalid custom date format \"" + pattern + "\".", MainWindow.getInstance());
        }

    }

    public final ViewModel getOwner() {
        return this.owner;
    }

    static {
        normalBorder = new LineBorder(new Color(100, 102, 182), 1);
        textColor = new Color(143, 74, 143);
        highlightColor = Color.YELLOW;
        selectedBorder = new LineBorder(textColor, 2);
        plainBorder = new LineBorder(Color.LIGHT_GRAY, 1);
        markerBorder = new MatteBorder(4, 0, 0, 0, Color.BLACK);
        dateFormat = new SimpleDateFormat();
    }

    @Override
    public Font getFont() {
        return this.font;
    }

    @Override
    public boolean isOpaque() {
        return true;
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void validate() {
    }

    @Override
    public void revalidate() {
    }

    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
    }

    @Override
    public void repaint(Rectangle r) {
    }

    @Override
    public void repaint() {
    }
}
