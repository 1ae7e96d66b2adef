package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

final class AlwaysOnTopListener2 implements ItemListener
{
	/*** Constructeur ***/
	
	//{{{AlwaysOnTopListener2
	
	/** Creer une nouvelle instance de AlwaysOnTopListener2 */
	AlwaysOnTopListener2( FileInfoToolBar toolBar, FileInfoFrame viewer )
	{
		this.toolBar = toolBar;
	}
	//}}}
	
	
	/*** Actions ***/
	
	//{{{itemStateChanged
	
	@Override
	public final void itemStateChanged( ItemEvent e )
	{
		AppConfig.fileInfosSettings.secondary = toolBar.viewer.onTopButton.isSelected();
		toolBar.viewer.setAlwaysOnTop( toolBar.viewer.onTopButton.isSelected() );
	}
	//}}}
	
	
	/*** Attributes ***/
	
	//{{{Attributes
	
	private FileInfoToolBar toolBar;
	//}}}
}

// EOF
