/*
 * Keeps the saved file info setting and the frame's always-on-top state in step with the toolbar's
 * on-top button.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

final class FileInfoOnTopListener implements ItemListener
{
	/*** Constructeur ***/
	
	//{{{FileInfoOnTopListener
	
	/** Creer une nouvelle instance de FileInfoOnTopListener */
	FileInfoOnTopListener( FileInfoToolBar toolBar, FileInfoFrame viewer )
	{
		// Only the toolbar is stored; the frame is reached through toolBar.viewer each time an
		// event arrives.
		this.toolBar = toolBar;
	}
	//}}}
	
	
	/*** Actions ***/
	
	//{{{itemStateChanged
	
	@Override
	public final void itemStateChanged( ItemEvent e )
	{
		// Both values come from the button's current state rather than from the event, so the
		// setting and the window always agree.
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
