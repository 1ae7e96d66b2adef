/*
 * Any mouse press on the component it listens to opens the Log4j and Logback pattern help, owned
 * by the new-parser dialog.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//listener which manages Help on Log4j patterns
final class Log4jPatternHelpLinkListener extends MouseAdapter
{
	private NewParserDialog owner;
	
	Log4jPatternHelpLinkListener(Log4jPatternPanel ui, NewParserDialog p)
	{
		owner = p;
	}

	@Override
	public final void mousePressed(MouseEvent e) 
	{
		HelpDialogs.showHelp(owner, "Log4j & Logback patterns", Log4jPatternPanel.helpUrl);
	}
}
