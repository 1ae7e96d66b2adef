package unnamed;

import java.awt.Color;

import com.tortaria.logmx.util.gui.GuiUtils;

import java.io.File;

/**
 * Used to do validation when the default dir field changes to check that's a valid directory.
 */
final class DefaultDirFieldUpdater
		implements Runnable {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The owner of this updater.
	 */
	DefaultDirFieldUpdater( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void run() {

		boolean valid = true;
		String text = this.owner.defaultDirField.getText().trim();

		if( text.length() > 0 ) {
			File f = new File( text );
			valid = f.exists() && f.isDirectory();
		}

		this.owner.defaultDirField.setBackground(
				valid ? Color.WHITE : GuiUtils.ERROR_COLOR );
	}
}
