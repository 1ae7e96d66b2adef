/*
 * Lets the user pick a directory for the default open directory field of the file options tab, and
 * writes its absolute path into the field on approval.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Listener to browse for default open dir.
 */
final class BrowseDirectoryListener
		implements ActionListener {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner the owner.
	 */
	BrowseDirectoryListener( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		JFileChooser chooser = new KeyAwareFileChooser();
		chooser.setDialogTitle( "Choose the default \"Open\" directory..." );
		chooser.setAcceptAllFileFilterUsed( false );
		chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		chooser.setFileFilter( new DefaultDirFileFilter( this ) );

		int returnVal = chooser.showDialog(
				this.owner.parent, "OK" );
		if( returnVal == JFileChooser.APPROVE_OPTION ) {
			File selected = chooser.getSelectedFile();
			// Setting the text fires the field's document listener, so DefaultDirFieldUpdater
			// rechecks the path; cancelling leaves the field as it was.
			this.owner.defaultDirField.setText( selected.getAbsolutePath() );
		}
	}
}
