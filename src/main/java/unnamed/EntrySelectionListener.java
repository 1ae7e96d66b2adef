/*
 * Refreshes the parser panel's button states once a selection change is complete, ignoring the
 * events fired while the selection is still adjusting.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EntrySelectionListener implements ListSelectionListener {
	private ParserPanel controller;

	EntrySelectionListener(ParserListTable table, ParserPanel controller) {
		this.controller = controller;
	}
	
  public final void valueChanged(final ListSelectionEvent e) {
  	if (!e.getValueIsAdjusting())
  		this.controller.updateButtonStates();
  }
}
