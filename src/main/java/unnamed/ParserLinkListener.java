package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Class responsible for forwarding clicks on the hyperlink "... choose a local file" to the panel responsible for
 * choosing files.
 * 
 * @see ParserTestPanel#chooseLogFile()
 */
final class ParserLinkListener implements HyperlinkListener
{
	/** The panel containing this link, on which we will call the method to choose a file. */
	private ParserTestPanel panel = null;

	/**
	 * Creates a new instance of the listener associated to a given screen.
	 * 
	 * @param panel The panel handling the actual job of choosing files.
	 */
	ParserLinkListener(ParserTestPanel panel)
	{
		this.panel = panel;
	}

	/**
	 * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e)
	{
		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			this.panel.chooseLogFile();
		}
	}
}
