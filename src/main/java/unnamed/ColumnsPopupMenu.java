/*
 * Builds the header context menu: one checked item for each standard log column, then one for each
 * extra column of the table model, and, when filtering is enabled, two entries that save or edit
 * the column defaults. Items are stored in menuItems under their model column index, where the
 * toggle listener and the header handler read them back.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

final class ColumnsPopupMenu extends EscapeClosingPopupMenu {
    final Map<Integer, JCheckBoxMenuItem> menuItems = new HashMap<>(16);
    final ColumnHeaderHandler owner;

    private ColumnsPopupMenu(ColumnHeaderHandler owner) {
        this.owner = owner;
        Map extraColumnsMap = ((EntryTableModel) owner.table.getModel()).getColumnMap(true);

        int i;
        // Standard columns use their position in COLUMN_NAMES as their model index.
        for (i = 0; i < LogEntry.COLUMN_NAMES.length; ++i) {
            this.addColumnItem(i, LogEntry.COLUMN_NAMES[i], true);
        }

        // Extra columns are added in ascending key order, so the menu order does not depend on the
        // map's iteration order.
        List extraColumnKeys = new ArrayList(extraColumnsMap.keySet());
        Collections.sort(extraColumnKeys);
        Iterator iName = extraColumnKeys.iterator();

        while (iName.hasNext()) {
            i = ((Integer) iName.next()).intValue();
            String name = (String) extraColumnsMap.get(i);
            this.addColumnItem(i, name, false);
        }

        if (!owner.noFilter) {
            JMenuItem mi1 = new JMenuItem(new SaveDefaultsAction(this, "Save these columns size & state as default settings", owner));
            JMenuItem mi2 = new JMenuItem(new ColumnDefaultsAction(this, "Columns default settings...", owner));
            this.addSeparator();
            this.add(mi1);
            this.add(mi2);
        }

    }

    /**
     * Every item starts checked; extra columns are drawn in blue to set them apart from the
     * standard ones.
     */
    private void addColumnItem(int index, String columnName, boolean showRestoreLink) {
        JCheckBoxMenuItem mi = new JCheckBoxMenuItem(columnName, true);
        if (!showRestoreLink) {
            mi.setForeground(Color.BLUE);
        }

        this.menuItems.put(index, mi);
        this.add(mi);
        mi.addActionListener(new ColumnToggleListener(this, index, columnName));
    }

    public final void clear() {
        this.menuItems.clear();
    }

    ColumnsPopupMenu(ColumnHeaderHandler owner, byte unused) {
        this(owner);
    }
}
