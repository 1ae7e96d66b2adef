/*
 * Opens the parser panel's new-parser dialog on a left-button double click, but only while the
 * parser table has an entry selected; other clicks do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EntryDoubleClickListener extends MouseAdapter {
	private ParserPanel controller;
	private ParserListTable table;

	EntryDoubleClickListener(ParserListTable table, ParserPanel controller) {
		this.table= table;
		this.controller = controller;
	}
	
  @Override
	public final void mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
      if (this.table.getSelectedEntry() != null) {
      	this.controller.showNewParserDialog();
      }
    }
  }
}
