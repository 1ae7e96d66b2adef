/*
 * Turns mouse actions on the table header into sorting, filtering and popup display. A press
 * records the column and screen point on the shared handler, and the release compares against them
 * to decide whether a slight drag still counts as a click. The left button asks for a sort when
 * the table is attached. The middle button applies a column filter through the main window's file
 * controller when the source is ready.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

final class HeaderMouseListener extends MouseAdapter {
    private JTableHeader header;
    private ColumnHeaderHandler owner;

    HeaderMouseListener(ColumnHeaderHandler owner, JTableHeader tableHeader) {
        this.owner = owner;
        this.header = tableHeader;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        this.owner.pressedColumn = this.owner.table.columnAtPoint(evt.getPoint());
        Point m1 = evt.getLocationOnScreen();
        this.owner.pressPoint = m1;
        // The popup trigger is checked on both press and release because platforms differ on which
        // event carries it.
        this.showPopup(evt);
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        this.showPopup(evt);
        Point p1 = evt.getLocationOnScreen();
        double distance = p1.distance(this.owner.pressPoint);
        // A release at the exact press point is left to mouseClicked. Example: press at screen
        // (100,10) and release at (102,11) gives a distance of about 2.24; that is at most 3 and
        // on the same column, so it sorts or filters like a click. A 4-pixel move counts as a drag
        // and does nothing here.
        if (distance != 0.0) {
            // a small drag on the same column is handled like a click
            int currentCol = this.owner.table.columnAtPoint(evt.getPoint());
            if (currentCol == this.owner.pressedColumn && distance <= 3.0) {
                TableColumnModel columnModel = this.owner.table.getColumnModel();
                int tableColIndex = columnModel.getColumnIndexAtX(evt.getX());
                if (evt.getButton() == MouseEvent.BUTTON1) {
                    if (this.owner.table.isAttached()) {
                        int index = this.owner.table.convertColumnIndexToModel(tableColIndex);
                        this.owner.table.sortColumnLater(index);
                    }
                } else if (evt.getButton() == MouseEvent.BUTTON2 && this.owner.table.isSourceReady()) {
                    int index = this.owner.table.convertColumnIndexToModel(tableColIndex);
                    ColumnKey key = ColumnKey.create(index, this.owner.table.getColumnName(tableColIndex));
                    MainWindow mw = MainWindow.getInstance();
                    mw.getFileController().applyColumnFilter(mw.getCurrentTab(), key);
                }

            }
        }
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        int tableColIndex;
        TableColumnModel columnModel = this.owner.table.getColumnModel();
        // The column is found from the x coordinate and then converted to a model index, so
        // sorting and filtering follow reordered columns.
        tableColIndex = columnModel.getColumnIndexAtX(evt.getX());
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (this.owner.table.isAttached()) {
                int index = this.owner.table.convertColumnIndexToModel(tableColIndex);
                this.owner.table.sortColumnLater(index);
            }
        } else if (evt.getButton() == MouseEvent.BUTTON2 && this.owner.table.isSourceReady()) {
            int index = this.owner.table.convertColumnIndexToModel(tableColIndex);
            ColumnKey key = ColumnKey.create(index, this.owner.table.getColumnName(tableColIndex));
            MainWindow mw = MainWindow.getInstance();
            mw.getFileController().applyColumnFilter(mw.getCurrentTab(), key);
        }

    }

    private void showPopup(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            this.owner.popupMenu.show(this.header, evt.getX(), evt.getY());
        }

    }
}
