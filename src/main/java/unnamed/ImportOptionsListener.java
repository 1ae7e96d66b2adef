/*
 * Imports options from a file. It scans the file for counts per data type, lets the user choose
 * categories and imports only those, using the chosen conflict policy. It then refreshes the
 * parsers, network accounts, levels and bookmark menu so they reflect the imported data.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import com.tortaria.logmx.util.DialogUtils;

/**
 * The listener of the import options button.
 */
final class ImportOptionsListener
		implements ActionListener {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The owner.
	 */
	ImportOptionsListener( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		if( this.owner.optionsChooser == null ) {
			this.owner.optionsChooser = new ImportDialog( this.owner.parent, "option" );
		}

		File imported = this.owner.optionsChooser.showDialog();
		if( imported == null ) {
			return;
		}

		ImportedOptions scanned = AccountImporter.importFrom( imported );
		// An empty count map means the file holds no importable category, so the user is warned
		// and nothing changes.
		if( scanned.counts.size() == 0 ) {
			DialogUtils.showWarning( "Nothing to import from this file.", this.owner.parent );
			return;
		}

		OptionsDialog dialog = new OptionsDialog(
				false, scanned.counts, this.owner.parent );
		List<DataType> optionsToImport = dialog.showAndGetSelection();
		if( optionsToImport == null ) {
			return;  // User aborted
		}

		AccountImporter importer = new AccountImporter<Addressable>( imported, this.owner.optionsChooser.getConflictPolicy(),
				null, null, this.owner.parent );
		importer.importOnly( optionsToImport );
		// The parsers and levels panels are reloaded and flagged modified after the import.
		this.owner.parent.getParsersPanel().resetParsers();
		this.owner.parent.getParsersPanel().setModified( true );
		this.owner.parent.getNetworkPanel().reloadAccounts();
		this.owner.parent.getLevelsPanel().refreshLevels();
		this.owner.parent.getLevelsPanel().setModified( true );
		MainWindow.getInstance().getOptionsMenu().rebuildBookmarkItems();
	}
}
