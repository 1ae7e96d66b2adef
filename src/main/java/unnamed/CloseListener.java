/*
 * Closes the file information window when its close button fires, reaching the window through the
 * toolbar's viewer field rather than through the frame passed to the constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener
{
	/*** Constructeur ***/

	//{{{CloseListener

	CloseListener(FileInfoToolBar toolBar, FileInfoFrame infoViewer )
	{
		this.toolBar = toolBar;
	}
	//}}}


	/*** Actions ***/

	//{{{actionPerformed

	@Override
	public final void actionPerformed( ActionEvent e )
	{
		toolBar.viewer.dispose();
	}
	//}}}


	/*** Attributes ***/

	//{{{Attributes

	private FileInfoToolBar toolBar;
	//}}}
}

// EOF
