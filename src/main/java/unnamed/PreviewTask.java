/*
 * Runs on the hover timer's thread. It fetches a source preview for the hovered link, turns it
 * into HTML, and passes the result to the event thread as a tooltip. A failed preview is shown in
 * red inside << >>. A successful one can have one line highlighted. Any exception is only printed,
 * and no tooltip is set.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;
import com.lightyosft.logmx.gotosource.business.SourcePreview;

import java.awt.Point;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class PreviewTask extends TimerTask
{
	private String text;
	private Point point;
	private SourceLinkMouseHandler owner;
	
	PreviewTask(SourceLinkMouseHandler owner, String link, Point p)
	{
		super();
		this.owner = owner;
		text = link;
		point = p;
	}
	
	@Override public final void run()
	{
		try
		{
			SourcePreview preview = IdeConnectionTester.previewSource(text);
			// Escapes HTML and turns carriage returns into newlines. The shared converter then
			// turns newlines into <BR>, and tabs and spaces into &nbsp;.
			String txt = SourceLinkMouseHandler.htmlConverter.replace(AppUtils.escapeHtml(preview.text).replaceAll("\r","\n"));
		    if (!preview.ok)
		    {
		    	txt = "<FONT color=\"#FF0000\"> &lt;&lt; "+txt+" &gt;&gt; </FONT>";
		    }
		    else if (preview.lineToHighlight > 0)
		    {
		    	// Counts <BR> tags to locate the target line: from is the <BR> that opens it, and
		    	// to is the one that closes it. For example, with lineToHighlight 3, from is the
		    	// second <BR> and to is the third.
		    	int currentLine = 1;
		        int from = -1, to = 0;
		        for (int i = 0; i < txt.length(); ++i)
		        {
		        	if (txt.startsWith("<BR>", i))
		        	{
		        		++currentLine;
		        		if (currentLine == preview.lineToHighlight)
		        		{
		        			from = i;
		        		}
		        		else if (currentLine == preview.lineToHighlight + 1)
		        		{
		        			to = i;
		        			break;
		        		}
		        	}
		        }
		        if (from != -1)
		        {
		        	if (to <= 0)
		        		to = txt.length() - 1;
		        	txt = txt.substring(0,from)+
		        		"<SPAN style=\"color:#FF0000;background:#D5E7F5\">" +
		        		txt.substring(from,to)+"</SPAN>" + txt.substring(to);	        	
		        }
		    }
		    final String linkHtml = "<HTML>"+txt+"</HTML>";
		    // The tooltip is updated on the event thread because Swing components must be changed
		    // there.
		    SwingUtilities.invokeLater(new ToolTipUpdateTask(owner,linkHtml,point));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
