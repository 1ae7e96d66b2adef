/*
 * Handles mouse input over the details pane: the popup menu on the platform's trigger, clicks that
 * open the link under the pointer, and hovering that shows a hand cursor and schedules a source
 * preview. Text counts as a link when its character element has the "Link" attribute, as set by
 * DetailsRefreshTask, and the element's whole text is the link. Previews start on a daemon timer
 * after 180 ms and come back as a tooltip through PreviewTask and ToolTipUpdateTask.
 */
package unnamed;

import com.tortaria.logmx.util.KeywordReplacer;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.WrapTextPane;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Timer;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

public final class SourceLinkMouseHandler implements MouseListener, MouseMotionListener
{
    final WrapTextPane textPane;
    private final DetailsPopupMenu popupMenu;
	
	private Timer hoverTimer = null;

	SourceLinkMouseHandler(WrapTextPane pane, DetailsPopupMenu menu)
	{
		textPane = pane;
		popupMenu = menu;
	}
	
	/**
	 * The trigger is checked on both press and release because platforms differ on which event
	 * marks a popup trigger.
	 */
	@Override public final void mousePressed(MouseEvent e)
	{
		handlePopupTrigger(e);
	}
	
	@Override public final void mouseReleased(MouseEvent e)
	{
		handlePopupTrigger(e);
	}
	
    @Override public final void mouseClicked(MouseEvent mouseEvent)
    {
    	try
    	{
	    	Point pt = mouseEvent.getPoint();
	    	Element element = findElementAt(pt);
	    	AttributeSet set;
	    	// A character element is a run of identically styled text, so the link is the whole
	    	// run, such as everything after "\tat " on one stack line.
	    	if (element != null && (set = element.getAttributes()).isDefined("Link"))
	    	{
	    		int start = element.getStartOffset();
            	String link = textPane.getText(start, element.getEndOffset() - start);
	    		SwingUtilities.invokeLater(new LinkOpenTask(this,link));
	    	}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

	private void handlePopupTrigger(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			popupMenu.show(textPane, e.getX(),e.getY());
		}
	}

	@Override public final void mouseMoved(MouseEvent mouseEvent)
	{
		try
		{
			Cursor cur = GuiUtils.DEFAULT_CURSOR;
			String link = null;
			Point pt = mouseEvent.getPoint();
	    	Element element;
	    	AttributeSet set;
	    	if ((element = findElementAt(pt)) != null && (set = element.getAttributes()).isDefined("Link"))
	    	{
	    		int start = element.getStartOffset();
	    		link = textPane.getText(start,element.getEndOffset() - start);
	    		cur = GuiUtils.HAND_CURSOR;
	    	}
		    
		    // Leaving a link clears the tooltip and cancels any pending preview.
		    if (link == null)
		    {
		    	textPane.setToolTipText(null);
		    	lastLinkText = null;
		    	if (hoverTimer != null)
		    	{
		    		hoverTimer.cancel();
		    		hoverTimer = null;
		    	}
		    }
			else if (!link.equals(lastLinkText))
			{
				lastLinkText = link;
				String linkText = link;
				if (hoverTimer != null)
				{
					hoverTimer.cancel();
				}
				hoverTimer = new Timer("LogMX_PreviewSource", true);
				hoverTimer.schedule(new PreviewTask(this,linkText,pt),180L);
			}
	        textPane.setCursor(cur);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private Element findElementAt(Point pt)
	{
		// viewToModel maps the pointer to the nearest text offset, so any point inside the pane
		// resolves to some character.
		int offset = textPane.viewToModel(pt);
    	StyledDocument doc = textPane.getStyledDocument();
    	return doc.getCharacterElement(offset);
	}

	@Override public final void mouseDragged(MouseEvent e)
	{}

	@Override public final void mouseEntered(MouseEvent e)
	{}

	@Override public final void mouseExited(MouseEvent e)
	{}

	/**
	 * PreviewTask also uses the converter to turn escaped preview text into tooltip HTML.
	 */
	private static final Hashtable<String, String> htmlEscapes;

	static
	{
		htmlEscapes = new Hashtable<String, String>();
	    htmlEscapes.put("\n","<BR>");
	    htmlEscapes.put("\t","&nbsp;&nbsp;&nbsp;&nbsp;");
	    htmlEscapes.put(" ","&nbsp;");
	    htmlConverter = new KeywordReplacer(htmlEscapes);
	}

	/**
	 * The last hovered link text, compared on each move so the timer is rescheduled only when the
	 * link changes.
	 */
	private String lastLinkText = null;
    static final KeywordReplacer htmlConverter;
    
}
