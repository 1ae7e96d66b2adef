/*
 * Moves the single selected parser one row up or down, depending on which button fired, then
 * reselects it, scrolls to it and marks the panel modified.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

final class MoveParserListener
  implements ActionListener {

  private ParserPanel	parserPanel;

  MoveParserListener(
      ParserPanel pp ) {
    this.parserPanel = pp;
  }

  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    int selRow =
        parserPanel.parserTable.getSelectedRow();
    boolean up =
        ( evt.getSource() == parserPanel.moveUpButton );
    // The panel's button enabling keeps the target index in range: up needs a row above and down
    // needs a row below.
    int offset = up ? -1 : 1;

    List<ParserDescriptor> entries = parserPanel.parserTable.getEntries();
    // Example: moving row 2 up removes it and reinserts it at index 1, and the selection follows
    // to row 1.
    ParserDescriptor item = entries.remove( selRow );
    entries.add( selRow + offset, item );

    parserPanel.parserTable.refreshLayout();
    parserPanel.parserTable.getSelectionModel()
        .setSelectionInterval( selRow + offset,
            selRow + offset );
    parserPanel.parserTable.scrollRectToVisible( parserPanel.parserTable
        .getCellRect( selRow + offset, 0, false ) );
    parserPanel.setModified( true );
  }
}
