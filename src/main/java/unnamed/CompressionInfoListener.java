/*
 * Shows an HTML information dialog when the compression help icon is pressed. The dialog lists
 * each compression method known to CompressionDetector with its file extensions, sorted by method
 * name.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.tortaria.logmx.mgr.managers.CompressionDetector;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.MultiValueMap;

/**
 * A listener displaying an information popup about compression methods for the icon next to the uncompress check box.
 */
final class CompressionInfoListener
		extends MouseAdapter {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The owner of this listener.
	 */
	CompressionInfoListener( FileOptionsPanel owner ) {

		super();
		this.owner = owner;
	}

	@Override
	public final void mousePressed( MouseEvent e ) {

		StringBuilder who = new StringBuilder( 200 );
		MultiValueMap map = CompressionDetector.formatExtensions;
		List<String> keys = new ArrayList<String>( map.keys() );
		// Keys are copied into a list and sorted so the popup order is stable and alphabetical.
		Collections.sort( keys );

		for( String key : keys ) {
			// The regex strips square brackets from the value's string form, e.g. "[gz, tgz]"
			// becomes "gz, tgz".
			String value = map.get( key ).toString().replaceAll( "\\[|\\]", "" );
			who.append( "&nbsp;&nbsp;&bull;&nbsp;" ).append( key ).append( ": " ).append( value ).append( "<BR>" );
		}

		// The bullet lines built above are embedded in the HTML text, each ending in a BR tag.
		String message = "<HTML>If file extension matches a known compression method (e.g. zip, gzip, ...), <BR>" +
				"it will be decompressed using this method, for all Managers (e.g. local file, SFTP, ...).<BR>" +
				"<BR>At this time, the supported compression methods and associated extensions are:<BR>" +
				who + "<BR>" +
				"In \"File information\" window, you can see the detected method for each opened file.</HTML>";
		DialogUtils.showInfoHtml( message, this.owner.parent );
	}
}
