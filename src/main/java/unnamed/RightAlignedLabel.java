package unnamed;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class RightAlignedLabel extends JLabel
{
	/*************************************************************************/

	//{{{RightAlignedLabel

	/** Creer une nouvelle instance de RightAlignedLabel */
	public RightAlignedLabel( FileInfoFrame viewer, String text )
	{
		this( viewer );
		this.setText( text );
	}

	private RightAlignedLabel( FileInfoFrame viewer )
	{
		super();

		// Alignement a droite
		this.setHorizontalAlignment( SwingConstants.RIGHT );
	}
	//}}}
}

// EOF
