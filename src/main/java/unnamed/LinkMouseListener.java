/*
 * Makes the entry links in the alerts text pane act as hyperlinks. On mouse moves it looks up the
 * character element under the pointer and shows a hand cursor and a tool tip where that element
 * carries an HREF attribute. On a click over such a link it reads the weakly held log entry stored
 * under AlertsWindow.LINK_KEY and parses the context and entry ids from the URL with
 * ENTRY_URL_PATTERN. It then checks that the tab still exists and that the entry id falls within
 * the view's current range, selects that tab, and queues OpenEntryTask to focus the entry.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Handles hyperlinks mouse events in "alerts" window.
 */
final class LinkMouseListener extends MouseAdapter implements MouseMotionListener
{
  private AlertsWindow window = null;

  /**
   * Constructor.
   */
  LinkMouseListener(AlertsWindow window)
  {
    super();
    this.window = window;
  }

  /**
   * Mouse moved handler.
   */
  @Override
  public final void mouseMoved(MouseEvent e)
  {
    // Get element under cursor
    Point location = new Point(e.getX(), e.getY());
    // A negative offset means no document position maps to the pointer; then only the tool tip is
    // cleared and the cursor is left as it was.
    int offset = window.textPane.viewToModel(location);
    if (offset >= 0)
    {
      Document doc = window.textPane.getDocument();
      // A JTextPane's default document is a DefaultStyledDocument; with any other document type
      // the handler does nothing.
      if (doc instanceof DefaultStyledDocument)
      {
        DefaultStyledDocument sdoc = (DefaultStyledDocument)doc;
        Element element = sdoc.getCharacterElement(offset);

        // Get URL
        AttributeSet attributes = element.getAttributes();
        // In the text appended by AlertsWindow.appendText, only the "entry #n" run carries HREF,
        // so the rest of each line keeps the default cursor.
        String       href       = (String)attributes.getAttribute(HTML.Attribute.HREF);
        if (href != null)
        {
          // Found link
          window.textPane.setToolTipText("Go to this entry");
          // The cursor is set only when it differs from the current one, so moving within the same
          // link does not reset it on every event.
          if (window.textPane.getCursor() != GuiUtils.HAND_CURSOR)
          {
            window.textPane.setCursor(GuiUtils.HAND_CURSOR);
          }
        }
        else
        {
          // No link
          window.textPane.setToolTipText(null);
          if (window.textPane.getCursor() != GuiUtils.DEFAULT_CURSOR)
          {
            window.textPane.setCursor(GuiUtils.DEFAULT_CURSOR);
          }
        }
      }
    }
    else
    {
      window.textPane.setToolTipText(null);
    }
  }

  /**
   * Ignored.
   */
  @Override
  public final void mouseDragged(MouseEvent e)
  {
  }

  /**
   * Mouse clicked handler.
   */
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    Point location = new Point(e.getX(), e.getY());
    int offset = window.textPane.viewToModel(location);
    if (offset >= 0)
    {
      Document doc = window.textPane.getDocument();
      if (doc instanceof DefaultStyledDocument)
      {
        DefaultStyledDocument sdoc = (DefaultStyledDocument)doc;
        Element element = sdoc.getCharacterElement(offset);

        // Get URL
        AttributeSet attributes = element.getAttributes();
        String       href       = (String)attributes.getAttribute(HTML.Attribute.HREF);
        if (href == null)
        {
          return;
        }

        // Get entry
        WeakReference ref  = (WeakReference)attributes.getAttribute(AlertsWindow.LINK_KEY);
        LogEntry      entry = (LogEntry)ref.get();
        if (entry == null)
        {
          DialogUtils.showWarning("Entry is no more accessible."
            + "\n\nEither entry is no more present in file or it is no more displayed"
            + " \nin LogMX due to AutoRefresh entries limit you specified.\n\nYou will find details for this entry in Alerts window (e.g. its date, level, message, ...)", window);
          return;
        }

        // Parse URL
        Matcher matcher = AlertsWindow.ENTRY_URL_PATTERN.matcher(href);
        if (!matcher.matches())
        {
          DialogUtils.showWarning("Invalid entry URL \"" + href + "\"", window);
          return;
        }

        MainWindow instance = MainWindow.getInstance();
        int id = Integer.parseInt(matcher.group(1), 10);  // Context ID

        // Check that context ID is opened
        List files = instance.getTabs();
        // A context id outside the tab list, or a slot holding null, is treated as a file that is
        // no longer open.
        if (id < 0 || id >= files.size() || files.get(id) == null)
        {
          DialogUtils.showWarning("Entry's file no more opened.\n"
           + "You will find details for this entry in Alerts window (e.g. its date, level, message, ...)", window);
          return;
        }
        ViewModel fileView = (ViewModel)files.get(id);

        // Check that entry is still in file view (maybe it was removed
        // due to autoRefresh entries limit)
        instance.getToolBar().selectIndex(id);
        // The tab has already been selected at this point, so the file stays shown even if the
        // entry check below fails.
        int entryId = Integer.parseInt(matcher.group(2), 10);  // Entry ID
        List entries = fileView.getEntries();
        boolean ok = false;
        // Only the bounds are checked: with ids 500 to 999 loaded, entry 120 is rejected and 700
        // is accepted, whether or not that exact id is present. An empty list is always rejected.
        if (entryId >= 0 && !entries.isEmpty())
        {
          int firstId = ((LogEntry)entries.get(0)).getId();
          int lastId  = ((LogEntry)entries.get(entries.size() -1)).getId();
          ok = (entryId >= firstId && entryId <= lastId);
        }
        if (!ok)
        {
          DialogUtils.showWarning("Entry is no more accessible."
            + "\n\nEither entry is no more present in file or it is no more displayed"
            + " \nin LogMX due to AutoRefresh entries limit you specified.\n\nYou will find details for this entry in Alerts window (e.g. its date, level, message, ...)", window);
          return;
        }

        // Show entry
        SwingUtilities.invokeLater(new OpenEntryTask(window, instance, entry));
      }
    }
  }
}
