/*
 * Asks the toolbar's file info frame to refresh its information each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FileInfoRefreshListener implements ActionListener
{
	/*** Constructeur ***/

	//{{{FileInfoRefreshListener

	FileInfoRefreshListener(FileInfoToolBar toolBar, FileInfoFrame infoViewer )
	{
		this.toolBar = toolBar;
	}
	//}}}


	/*** Actions ***/

	//{{{actionPerformed

	@Override
	public final void actionPerformed( ActionEvent e )
	{
		// The frame is looked up through the toolbar at each event, so this follows whatever
		// viewer the toolbar holds at that moment.
		toolBar.viewer.refreshInfos();
	}
	//}}}


	/*** Attributes ***/

	//{{{Attributes

	private FileInfoToolBar toolBar;
	//}}}
}

// EOF
