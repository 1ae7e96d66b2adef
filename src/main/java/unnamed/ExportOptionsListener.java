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

		Map<String, String> options = Exporter.collectOptions();
		List<String> optionsToExport = new OptionsDialog(
				true, options, owner.parent ).showAndGetSelection();

		if( optionsToExport == null ) {
			return;  // User aborted
		}

		ParserChooserDialog<String> exp = new ParserChooserDialog<String>(
				owner.parent, "options", null, null );
		File zipFile = exp.showDialog();

		if( zipFile == null ) {
			return;  // User aborted
		}

		Exporter exporter = new Exporter( zipFile, exp.getComment(), owner.parent );
		exporter.export( Exporter.toMap( optionsToExport ) );
	}
}
