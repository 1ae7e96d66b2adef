package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

final class LinkTabListener implements ItemListener
{
	/*** Constructeur ***/

	//{{{LinkTabListener

	/** Creer une nouvelle instance de LinkTabListener */
	LinkTabListener(FileInfoToolBar toolBar, FileInfoFrame infoViewer )
	{
		this.toolBar = toolBar;
	}
	//}}}


	/*** Actions ***/

	//{{{itemStateChanged

	@Override
	public final void itemStateChanged( ItemEvent e )
	{
		AppConfig.fileInfosSettings.primary = toolBar.viewer.linkButton.isSelected();
		toolBar.viewer.attached = toolBar.viewer.linkButton.isSelected();

		if ( toolBar.viewer.attached )
		{
			ViewModel currentLogEntry = MainWindow.getInstance().getCurrentTab();

			// Le nouveau fichier est different du precedent
			if ( currentLogEntry != toolBar.viewer.logTab )
			{
				toolBar.viewer.setFileSource( currentLogEntry );
			}
		}
	}
	//}}}


	/*** Attributes ***/

	//{{{Attributes

	private FileInfoToolBar toolBar;
	//}}}
}

// EOF
