/*
 * Single-line text display that cannot be edited and has no border or background, but keeps the
 * text cursor so its content can still be selected and copied.
 */
package unnamed;

import java.awt.Cursor;

import javax.swing.JTextField;

final class ReadOnlyTextField extends JTextField
{
	/*************************************************************************/

	//{{{ReadOnlyTextField

	/**
	 * Creer une nouvelle instance de ReadOnlyTextField.
	 */
	public ReadOnlyTextField( FileInfoFrame viewer )
	{
		super();

		this.setEditable( false );
		this.setOpaque( false );
		this.setBorder( null );

		// Curseur texte
		Cursor textCursor = Cursor.getPredefinedCursor( Cursor.TEXT_CURSOR );
		this.setCursor( textCursor );
	}
	//}}}
}

// EOF
