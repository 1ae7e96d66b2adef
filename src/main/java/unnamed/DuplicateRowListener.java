/*
 * Duplicates the selected parser row. The copy is a clone renamed with a "Copy of " prefix and
 * inserted just below the original. The table is refreshed, the parsers are instantiated again,
 * the copy is selected and the settings are marked as changed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DuplicateRowListener implements ActionListener {
	
	private ParserPanel owner;

	
	DuplicateRowListener(ParserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		int selectedRow = owner.parserTable.getSelectedRow();
		ParserDescriptor selectedParser = 
			(ParserDescriptor)owner.parserTable.getSelectedEntry().clone();
		selectedParser.getParser().setName("Copy of " + selectedParser.getParser().getName());
		
		owner.parserTable.insertEntry(selectedParser, selectedRow+1);
		owner.parserTable.refreshLayout();
		owner.instantiateParsers();
		// If row 2 was selected, the copy is inserted at row 3 and row 3 becomes the selection.
		owner.parserTable.getSelectionModel().setSelectionInterval(selectedRow+1, selectedRow+1);
		owner.setModified(true);
	}
}
