/*
 * Adds sorting and filtering to a LogTable's header. The constructor installs three things: a
 * header renderer that draws sort icons, a mouse listener that sorts, filters and opens the column
 * popup, and a tooltip. The fields hold the state these helpers share. The listener writes the
 * pressed column and press point, and the popup menu's actions reach the table through this
 * object.
 */
package unnamed;

import java.awt.Point;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.table.JTableHeader;

public final class ColumnHeaderHandler {
    final LogTable table;
    final boolean noFilter;
    ColumnsPopupMenu popupMenu = null;
    int pressedColumn = -1;
    Point pressPoint = null;
    /**
     * Index 0 is used when only one column is sorted; indexes 1 to 3 mark a column's rank when
     * several columns are sorted.
     */
    static final Icon[] ascIcons;
    static final Icon[] descIcons;

    static {
        // the filter icons are loaded but not kept
        new ImageIcon(UiHelper.picPath("filter_small.png"));
        new ImageIcon(UiHelper.picPath("filter_small_hot.png"));
        ascIcons = new ImageIcon[]{new ImageIcon(UiHelper.picPath("gfx_sort_asc.png")), new ImageIcon(UiHelper.picPath("gfx_sort_asc-1.png")), new ImageIcon(UiHelper.picPath("gfx_sort_asc-2.png")), new ImageIcon(UiHelper.picPath("gfx_sort_asc-3.png"))};
        descIcons = new ImageIcon[]{new ImageIcon(UiHelper.picPath("gfx_sort_desc.png")), new ImageIcon(UiHelper.picPath("gfx_sort_desc-1.png")), new ImageIcon(UiHelper.picPath("gfx_sort_desc-2.png")), new ImageIcon(UiHelper.picPath("gfx_sort_desc-3.png"))};
    }

    public ColumnHeaderHandler(LogTable logTable, boolean noFilter) {
        this.table = logTable;
        this.noFilter = noFilter;
        this.popupMenu = new ColumnsPopupMenu(this, (byte) 0);
        JTableHeader hdr = logTable.getTableHeader();
        hdr.setDefaultRenderer(new SortIconRenderer(this, this.table));
        if (!this.noFilter) {
            hdr.setToolTipText("<HTML><B>Mouse left</B> button to <B>sort</B><BR><B>Mouse middle</B> button to <B>filter</B><HTML>");
        }

        hdr.addMouseListener(new HeaderMouseListener(this, hdr));
    }

    final void clearMenu() {
        this.popupMenu.clear();
    }

    /**
     * Replaces the menu instead of emptying it, so getMenuItems afterwards returns the new menu's
     * items.
     */
    final void rebuildMenu() {
        this.popupMenu = new ColumnsPopupMenu(this, (byte) 0);
    }

    final Map<Integer, JCheckBoxMenuItem> getMenuItems() {
        return this.popupMenu.menuItems;
    }
}
