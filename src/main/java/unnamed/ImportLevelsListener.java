/*
 * Imports levels from a file the user chooses into the levels tab, using the dialog's conflict
 * policy. It then hands the level list to LogLevels, reloads the tree and marks the tab modified.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;

/**
 * Listener of the "Import levels" button.
 */
final class ImportLevelsListener
		implements ActionListener {

	private LogLevelsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The levels panel.
	 */
	ImportLevelsListener( LogLevelsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		// The chooser is created on first use and kept on the panel, so later clicks reuse the
		// same dialog.
		if( this.owner.levelChooser == null ) {
			this.owner.levelChooser = new ImportDialog( this.owner.parent, "level" );
		}

		File imported = this.owner.levelChooser.showDialog();
		if( imported == null ) {
			return;
		}

		List<LogLevel> levels = this.owner.levelList.getAllLevels();
		AccountImporter importer = new AccountImporter<>( imported, this.owner.levelChooser
				.getConflictPolicy(), DataType.LEVELS, levels, this.owner.parent );
		importer.importAll();
		LogLevels.setLevels( levels );
		this.owner.refreshLevels();
		this.owner.modified = true;
	}
}
