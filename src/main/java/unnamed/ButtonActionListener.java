/*
 * Runs a row activation when the button in an edited cell is clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener {
    private RowActivationHandler handler;
    private ButtonCellEditor editor;
    
    ButtonActionListener(final ButtonCellEditor e, 
            final RowActivationHandler actionHandler) {
        editor = e;
        handler = actionHandler;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        // The row is read before editing stops, because getEditingRow returns -1 afterwards, and
        // it is converted to model order so that sorting or filtering does not change which row is
        // activated.
        final int row = editor.table.convertRowIndexToModel(editor.table.getEditingRow());
        editor.fireEditingStopped();
        handler.activateRow(row);
    }
}
