package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener4 extends MouseAdapter {
    private IdePluginsDialog dialog;
    private ParserTable2 table;

    DoubleClickListener4(ParserTable2 parent, IdePluginsDialog dialog) {
        this.table = parent;
        this.dialog = dialog;
    }

    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && e.getButton() == 1 && this.table.getSelectedParser() != null) {
            this.dialog.editSelectedIde();
        }

    }
}
