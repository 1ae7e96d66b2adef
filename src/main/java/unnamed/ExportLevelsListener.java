/*
 * Exports levels from the levels tab to a file. The export dialog gets all levels plus the current
 * selection, and the user picks the items, file and comment. AccountExporter then writes them as
 * level data.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import com.tortaria.logmx.business.LogLevel;

/**
 * Listener of the "Export levels" button.
 */
final class ExportLevelsListener
		implements ActionListener {

	private LogLevelsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The levels panel.
	 */
	ExportLevelsListener( LogLevelsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		ConfigExportDialog<LogLevel> exp = new ConfigExportDialog<LogLevel>( this.owner.parent, "levels",
				this.owner.levelList.getAllLevels(), this.owner.levelList.getSelectedLevels() );
		File file = exp.showDialog();

		// A null file means the dialog was cancelled, so nothing is exported.
		if( file == null ) {
			return;  // Canceled
		}

		List<LogLevel> toExport = exp.getItemsToExport();
		AccountExporter exporter = new AccountExporter( file, exp.getComment(), this.owner.parent );
		exporter.export( DataType.LEVELS, toExport );
	}
}
