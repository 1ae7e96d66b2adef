/*
 * Renders each cell of the managers table from the row's ManagerRecord: a status icon in column 0,
 * the protocol centered in column 1, the short class name with the manager's icon in column 2, and
 * a feature bullet in each of columns 3 to 6.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class ManagerCellRenderer extends DefaultTableCellRenderer {

    public ManagerCellRenderer() {
        super();
        setOpaque(true);

    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object entry, boolean isSelected, boolean hasFocus, int row, int column) {
        // Column -1 asks the model for the whole record; ManagerEntryTableModel answers it with
        // the row's ManagerRecord.
        ManagerRecord currentEntry = (ManagerRecord) table.getValueAt(row, -1);

        String text = "";
        ImageIcon image = null;

        if (entry != null) text = entry.toString();

        setText(text);
        // Unselected rows are white, whatever the table's own background is.
        setBackground(isSelected ? table.getSelectionBackground() : Color.WHITE);
        setHorizontalAlignment(column == 1 ? SwingConstants.CENTER : SwingConstants.LEFT);

        // Column 2 keeps its text beside the icon. Every other column sets the icon again, because
        // this one renderer instance is reused for all cells.
        if (column == 2) setIcon(currentEntry.icon);
        else {
            if (column == 0) {
                // Not loaded gives the error icon, loaded but not available the warning icon, and
                // both flags the OK icon.
                if (currentEntry.loaded) {
                    if (currentEntry.available) image = PreferencesDialog.okStatusIcon;
                    else
                        image = PreferencesDialog.warningStatusIcon;
                } else
                    image = PreferencesDialog.errorStatusIcon;
            } else if (column == 3) {
                // The bullets are OK or KO only for available managers; any other manager shows
                // N/A whatever the flag holds.
                if (currentEntry.available) image = currentEntry.autoRefresh ? GuiUtils.BULLET_OK_ICON : GuiUtils.BULLET_KO_ICON;
                else
                    image = GuiUtils.BULLET_NA_ICON;
            } else if (column == 4) {
                if (currentEntry.available) image = currentEntry.encodingDetection ? GuiUtils.BULLET_OK_ICON : GuiUtils.BULLET_KO_ICON;
                else
                    image = GuiUtils.BULLET_NA_ICON;
            } else if (column == 5) {
                if (currentEntry.available) image = currentEntry.fileFlush ? GuiUtils.BULLET_OK_ICON : GuiUtils.BULLET_KO_ICON;
                else
                    image = GuiUtils.BULLET_NA_ICON;
            } else if (column == 6) {
                if (currentEntry.available) image = currentEntry.fileDeletion ? GuiUtils.BULLET_OK_ICON : GuiUtils.BULLET_KO_ICON;
                else
                    image = GuiUtils.BULLET_NA_ICON;
            }

            setIcon(image);

            // In an icon cell the text, such as "true" from a Boolean column, is dropped and the
            // icon is centered.
            if (image != null) {
                setHorizontalAlignment(SwingConstants.CENTER);
                setText(null);
            }
        }

        return this;
    }

}
