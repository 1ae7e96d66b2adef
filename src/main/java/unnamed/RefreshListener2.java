package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener2 implements ActionListener
{
	/*** Constructeur ***/

	//{{{RefreshListener2

	RefreshListener2(FileInfoToolBar toolBar, FileInfoFrame infoViewer )
	{
		this.toolBar = toolBar;
	}
	//}}}


	/*** Actions ***/

	//{{{actionPerformed

	@Override
	public final void actionPerformed( ActionEvent e )
	{
		toolBar.viewer.refreshInfos();
	}
	//}}}


	/*** Attributes ***/

	//{{{Attributes

	private FileInfoToolBar toolBar;
	//}}}
}

// EOF
