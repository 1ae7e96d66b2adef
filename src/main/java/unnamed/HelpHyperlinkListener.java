/*
 * Routes clicked links in the help pane. Links that target an HTML frame are handled inside the
 * document. Every other link is loaded through the help window and recorded in its history.
 */
package unnamed;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

final class HelpHyperlinkListener implements HyperlinkListener
{
	private HelpDialogs frame = null;
	HelpHyperlinkListener(HelpDialogs frame) { this.frame = frame; }
	
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e)
	{
		// Only clicks are handled; hover enter and exit events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
		{		
			JEditorPane pane = (JEditorPane) e.getSource();
			if (e instanceof HTMLFrameHyperlinkEvent) 
			{
				HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
				HTMLDocument doc = (HTMLDocument)pane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(evt);
				return;
			} 

			frame.loadPage(e.getURL().toString(), false, true);
		} 		
	}
}
