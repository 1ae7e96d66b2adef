/*
 * Imports parsers from a file the user picks. They are merged into the parser table's descriptors
 * under the chosen conflict policy, and then the table, the parsers and the change state are
 * refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class LoadParserListener implements ActionListener {
	
	private ParserPanel owner;
	
	LoadParserListener(ParserPanel owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The import dialog is created on first use and kept on the panel, so later imports reuse
		// it and its settings.
		if (owner.settingsDialog == null)
			owner.settingsDialog = new ImportDialog(owner.parent, "parser");
		File in = owner.settingsDialog.showDialog();
		// A null file means the user cancelled, and nothing is imported.
		if (in==null)
			return;
		
		AccountImporter<ParserDescriptor> importer = new AccountImporter<ParserDescriptor>(
				in, 
				owner.settingsDialog.getConflictPolicy(), 
				DataType.PARSERS, 
				owner.parserTable.getEntries(), 
				owner.parent);
		importer.importAll();

		// The refresh, the parser re-instantiation and the change flag run only after the import,
		// so they see the merged descriptors.
		owner.parserTable.refreshLayout();
		owner.instantiateParsers();
		owner.setModified(true);
		
	}
}
