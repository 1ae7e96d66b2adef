package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AutoRefreshListener implements ItemListener
{
	/*** Constructeur ***/

	//{{{AutoRefreshListener

	/** Creer une nouvelle instance de AutoRefreshListener */
	AutoRefreshListener( FileInfoToolBar toolBar, FileInfoFrame viewer )
	{
		this.toolBar = toolBar;
	}
	//}}}


	/*** Actions ***/

	//{{{itemStateChanged

	@Override
	public final void itemStateChanged( ItemEvent e )
	{
		toolBar.viewer.setAutoRefresh( toolBar.viewer.autoRefreshButton.isSelected() );
	}
	//}}}


	/*** Attributes ***/

	//{{{Attributes

	private FileInfoToolBar toolBar;
	//}}}
}

// EOF
