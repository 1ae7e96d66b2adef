/*
 * Shows the help pages in one reusable window with back, forward, home and keep-on-top controls.
 * showHelp first passes the page to AppUtils.openFile and uses the window only when that returns
 * false; it then creates or retargets the single shared instance, places it beside the owner and
 * shows it. Page loads are always deferred through refreshPage to HelpPageLoader on the event
 * thread. loadPage keeps a linear, browser-style history list, and its index decides which toolbar
 * buttons are enabled. The first load waits until HelpWindowListener sees the window activated.
 */
package unnamed;

import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.NoRouteToHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class HelpDialogs extends JFrame
{
	/**
	 * The one shared window, created by the first showHelp call and reused by every later call.
	 */
	private static HelpDialogs instance = null;
	private JEditorPane editorPane = null;
	private HelpToolBar toolBar = null;
	/**
	 * HelpWindowListener clears this on the first activation, so the automatic initial load
	 * happens only once.
	 */
	boolean firstActivation = true;
	/**
	 * file: URL of the topic's start page; HelpPageLoader and the home button both load it.
	 */
	String pageUrl = null;
	/**
	 * Last URL recorded in history, used to detect anchor jumps within the same page and reloads
	 * of the same URL.
	 */
	private String currentUrl = null;
	private static final String urlNotFoundPage = LogMX.getHelpDir() + "url-not-found.html";
	public static final String dateFormatPage = LogMX.getHelpDir() + "date-format.html";
	private List<String> history = new ArrayList<String>();
	/**
	 * Position of the shown page in history; -1 while the history is empty.
	 */
	private int historyIndex = -1;
	
	private HelpDialogs(String title, String pageUrl)
	{
		super("LogMX help > " + title);
		this.pageUrl = toFileUrl(pageUrl);
		this.toolBar = new HelpToolBar(this);
		// The toggle is preselected to match the on-top state applied on the next line.
		this.toolBar.onTopButton.setSelected(true);
		this.setKeepOnTop(true);
		this.editorPane = new JEditorPane();
		this.editorPane.setEditable(false);
		this.editorPane.setOpaque(false);
		this.editorPane.setBorder(BorderFactory.createLineBorder(Color.WHITE, 3));
		this.editorPane.setBackground(Color.WHITE);
		this.editorPane.putClientProperty("JEditorPane.honorDisplayProperties", true);	
		Font f = this.editorPane.getFont();
		this.editorPane.setFont(f.deriveFont((float) (f.getSize()+1)));
		this.editorPane.addHyperlinkListener(new HelpHyperlinkListener(this));
		this.getContentPane().setLayout(new BorderLayout(0, 0));
		this.getContentPane().add(this.toolBar, BorderLayout.NORTH);
		this.getContentPane().add(new JScrollPane(this.editorPane), BorderLayout.CENTER);
		GuiUtils.setAppIcons(this);
		this.setSize(640,480);
		this.addWindowListener(new HelpWindowListener(this));
	}
	
	/**
	 * Makes the path absolute and turns backslashes into slashes, so C:\help\a.html becomes
	 * file:C:/help/a.html.
	 */
	private static final String toFileUrl(String s)
	{
		File f = new File(s);
		s = f.getAbsolutePath().replaceAll("\\\\", "/");
		return "file:" + s;
	}
	
	public static void showHelp(final Window owner, String title, String pageUrl)
	{
		// When AppUtils.openFile returns true, the help window is neither created nor changed.
		if (AppUtils.openFile(new File(pageUrl), owner, false))
			return;
		
		if (instance == null)
			instance = new HelpDialogs(title, pageUrl);
		else
		{
			instance.setTitle("LogMX help > " + title);
			instance.pageUrl = HelpDialogs.toFileUrl(pageUrl);
			// Retargeting only queues a reload; the new page is loaded later on the event thread.
			instance.refreshPage();
		}

		int newx, newy, newwidth, newheight;
		Rectangle mainScreenBounds;
		
		// estimating best bounds
		newx = owner.getX() + owner.getWidth() + 10;
		newy = owner.getY();
		
		try { 
			mainScreenBounds = owner.getGraphicsConfiguration().getBounds();
		} catch (Exception e) { 
			e.printStackTrace();  
			mainScreenBounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());  
		}

		final int maxX = (int) mainScreenBounds.getWidth(); 
		// Width runs from the new left edge to the right edge of the owner's screen: a screen at
		// x=0 with width 1280 and an owner at x=100 with width 800 give newx 910 and newwidth 370.
		newwidth = maxX - (newx - (int)mainScreenBounds.getX());
		
		newheight = owner.getHeight();
		
		// enforce a minimum width, shifting the window left if needed
		int minwidth = 300;
		// Example: an owner 1100 wide at x=100 gives newwidth 70, so the window moves 230 pixels
		// left to x=980 and gets width 300.
		if (newwidth < minwidth)
		{
			newx -= (minwidth - newwidth);
			newwidth = minwidth;
		}
		
		instance.setBounds(newx, newy, newwidth, newheight);

		instance.setVisible(true);
	}

	public final void refreshPage()
	{
		SwingUtilities.invokeLater(new HelpPageLoader(this));
	}

	/**
	 * fileUrl only selects the error text. Back and forward pass historyUpdate false so that the
	 * index they already moved is kept.
	 */
	public final void loadPage(String pageUrl, boolean fileUrl, boolean historyUpdate)
	{
		String sError = null;
		
		// intra-page anchor moves are not added to the history
		if (!pageUrl.startsWith(this.currentUrl + "#"))
			if (historyUpdate)
			{
				// Loading the current URL again adds no duplicate entry.
				if (pageUrl == null || !pageUrl.equals(this.currentUrl))
					instance.addToHistory(pageUrl);
				this.currentUrl = pageUrl;
			}			
		
		try
		{
			this.editorPane.setPage(pageUrl);
		}
		catch (NoRouteToHostException e)
		{
			sError = "Unable to open URL:\n" + pageUrl + "\n\n(NoRouteToHostException: " + e + ")";
		}
		catch (IOException e)
		{
			if (fileUrl)
				sError = "Unable to open help file \"" + pageUrl + "\".\n" +
						"Please check your LogMX install.";
			else
				sError = "Unable to open URL:\n" + pageUrl + "\n\n(IOException: " + e + ")";
		}
		catch (Throwable e)
		{
			sError = "Unable to open URL:\n" + pageUrl + "\n\n" + e;
		}

		// On any failure a local not-found page replaces the content before the error dialog
		// opens.
		if (sError != null)
		{
			try { editorPane.setPage(toFileUrl(urlNotFoundPage)); }
			catch (IOException e) {e.printStackTrace();}
		
			DialogUtils.showError(sError, this);
		}

		// Back is disabled at the first entry and forward at the last.
		this.toolBar.backButton.setEnabled(this.historyIndex != 0);
		this.toolBar.forwardButton.setEnabled(this.historyIndex != this.history.size() - 1);
	}

	public final void goBack()
	{
		// The index moves before the load, and loadPage leaves the history list unchanged because
		// historyUpdate is false.
		--this.historyIndex;
		this.currentUrl = history.get(this.historyIndex);
		loadPage(history.get(this.historyIndex), false, false);
	}

	public final void goForward()
	{
		++this.historyIndex;
		this.currentUrl = history.get(this.historyIndex);
		loadPage(history.get(this.historyIndex), false, false);
	}
	
	private void addToHistory(String url)
	{
		// Entries past the current position are dropped, as in a browser: history [A,B,C] at index
		// 0 plus D removes B and C, leaving [A,D] at index 1.
		if (this.history.size()-1 > this.historyIndex)
		{
			// drop the entries after the current position
			int nbToRemove = this.history.size() - (this.historyIndex + 1);
			for (int i = 1; i <= nbToRemove; i++)
				this.history.remove(this.historyIndex+1);
		}
		
		this.history.add(url);
		++this.historyIndex;		
	}
	
	public final void setKeepOnTop(boolean bValue)
	{
		// setAlwaysOnTop() may throw a SecurityException
		try {this.setAlwaysOnTop(bValue);} 
		catch (SecurityException e) { e.printStackTrace(); }
	}	

}
