/*
 * Refreshes the parser panel's button states on each mouse drag event it receives; the table
 * argument is not kept.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class EntryDragListener extends MouseMotionAdapter {
	private ParserPanel controller;

	EntryDragListener(ParserListTable table, ParserPanel controller) {
		this.controller = controller;
	}
	
  public final void mouseDragged(MouseEvent e) {
    this.controller.updateButtonStates();
  }
}
