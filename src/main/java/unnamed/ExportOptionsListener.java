/*
 * Exports options by category. The user first picks categories from counts per data type, then
 * chooses a target file and comment in the export dialog. AccountExporter then writes the items of
 * the chosen categories.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The listener of the "Export options" button.
 */
final class ExportOptionsListener
		implements ActionListener {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The options panel.
	 */
	ExportOptionsListener( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		Map<DataType, Integer> options = AccountExporter.countByCategory();
		List<DataType> optionsToExport = new OptionsDialog(
				true, options, owner.parent ).showAndGetSelection();

		if( optionsToExport == null ) {
			return;  // User aborted
		}

		// No item lists are passed here, unlike the level export, because the selection was
		// already made by category.
		ConfigExportDialog<String> exp = new ConfigExportDialog<String>(
				owner.parent, "options", null, null );
		File zipFile = exp.showDialog();

		if( zipFile == null ) {
			return;  // User aborted
		}

		AccountExporter exporter = new AccountExporter( zipFile, exp.getComment(), owner.parent );
		exporter.export( AccountExporter.itemsByCategory( optionsToExport ) );
	}
}
