package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.ExtendedToolBar;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class AlertsWindow extends JFrame
{
  JTextPane textPane = null;
  private MXToggleButton focusOnBottomBox = UiHelper.createItemTriple("focus_on_bottom");
  private RolloverButton consoleFlushButton = UiHelper.createItemPair("console_flush");
  private MXToggleButton  onTopBox = UiHelper.createItemTriple( "on_top_small");
  JScrollBar scrollBar = null;

  private static AlertsWindow instance = null;

  static final Integer LINK_KEY = new Integer(2204);
  static final Pattern ENTRY_URL_PATTERN = Pattern.compile("file://context#(\\d+)entry#(\\d+)");

  private static final Color WARNING_COLOR = new Color(213, 163, 30);
  private static final Color ERROR_COLOR   = Color.RED;

  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy,HH:mm:ss");

  private final boolean suppressed = LogMXMain.getInstance().isConsoleMode();

  public static final Rectangle DEFAULT_BOUNDS = new Rectangle(0, 0, 640, 150);

  /**
   * Constructor.
   */
  private AlertsWindow()
  {
    super("Alerts");

    focusOnBottomBox.setToolTipText("Always focus on new entries");
    consoleFlushButton.setToolTipText("Flush window content");
    onTopBox.setToolTipText("Alerts window always on top");

    consoleFlushButton.addActionListener(new ClearActionListener(this));
    onTopBox.addItemListener( new AlwaysOnTopListener(this)  );

    // Set attributes for text pane
    textPane = new WideTextPane(this);
    textPane.setFont(new JLabel().getFont());
    textPane.setEditable(false);
    textPane.putClientProperty("MXText.noGradient", "true");

    // Add listeners
    LinkMouseListener linkListener = new LinkMouseListener(this);
    textPane.addMouseListener(linkListener);
    textPane.addMouseMotionListener(linkListener);

    ExtendedToolBar toolbar = new ExtendedToolBar("Alerts toolbar", SwingConstants.VERTICAL);
    toolbar.add(focusOnBottomBox);
    toolbar.add(consoleFlushButton);
    toolbar.add(onTopBox);

    focusOnBottomBox.setSelected(true);
    onTopBox.setSelected(true);

    JScrollPane scrollPane = new JScrollPane(
        textPane
      , ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollBar = scrollPane.getVerticalScrollBar();

    JPanel centerPanel = new JPanel(new BorderLayout(0, 0));
    centerPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.setBackground(Color.WHITE);
    scrollPane.getViewport().setBackground(Color.WHITE);
    centerPanel.setBackground(Color.WHITE);
    centerPanel.setOpaque(true);

    getContentPane().setLayout(new BorderLayout(0, 0));
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(toolbar, BorderLayout.EAST);

    Rectangle winBounds = AppConfig.alertsWindowBounds;
    if (winBounds == null)
    {
      Rectangle screen;
      try
      {
        screen = MainWindow.getInstance().getGraphicsConfiguration().getBounds();
      }
      catch (Exception e)
      {
        screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
      }
      int x = screen.x + screen.width - (DEFAULT_BOUNDS.width + 10);
      int y = screen.y + screen.height- (DEFAULT_BOUNDS.height + 10);
      winBounds = new Rectangle(x, y, DEFAULT_BOUNDS.width, DEFAULT_BOUNDS.height);
    }
    if (!suppressed)
    {
      setBounds(winBounds);
      this.setVisible(true);
      updateAlwaysOnTop();
    }
  }

  /**
   * Returns unique instance of this class.
   *
   * @return AlertsWindow
   */
  public static AlertsWindow getInstance()
  {
    if (instance == null)
    {
      instance = new AlertsWindow();
    }
    return instance;
  }

  /**
   * Gets info about existence of AlertsWindow.
   *
   * @return <code>true</code> if AlertsWindow is created,
   * <code>false</code> otherwise
   */
  public static boolean isOpen()
  {
    return (instance != null);
  }

//-----------------------------------------------------------------------------
// Run-time

  /**
   * Applies the "always on top" toggle state.
   */
  final void updateAlwaysOnTop()
  {
    setAlwaysOnTop(onTopBox.isSelected());
  }

  /**
   * Request window focus.
   */
  public final void bringToFront()
  {
    setVisible(true);
    this.requestFocus();
    this.requestFocusInWindow();

    // Stay on top if this window lies entirely within the main window
    if (MainWindow.getInstance().getBounds().contains(this.getBounds()))
    {
      onTopBox.setSelected(true);
    }
  }

  /**
   * Adds log entry to window (appended in bottom).
   *
   * @param ctx alert's context
   * @param alert alert just triggered
   * @param entry log entry that triggered alert
   * @param exec execution state: 1 processed, 2 error, 0 alerts limit reached
   * @param error error message to print for user
   */
  public final synchronized void addAlert(ViewModel ctx, Alert alert, LogEntry entry, int exec, String error)
  {
    // Gather data for display
    int id = entry.getIndex();
    String text = AppUtils.truncatedEntryText(entry, 100);
    
    Color transientStateColor = null;
    String execState = null;
    // Processed
    if (exec == 1)
    {
      transientStateColor = WARNING_COLOR;
      execState = "triggered and processed (" + alert.getActionsText() + ")";
    }
    // Error while processing
    else if (exec == 2)
    {
      transientStateColor = ERROR_COLOR;
      execState = "triggered but not processed due to error [" + error + "]";
    }
    // Alerts limit reached
    else if (exec == 0)
    {
      transientStateColor = ERROR_COLOR;
      execState = "triggered but not processed"
        + " (alerts limit reached, please increase limit in Alerts settings)";
    }

    String mergeSourceName = "";  // Default, current context is single file
    int contextId = 0;
    if (ctx instanceof MergedLogEntry)
    {
      // Expecting merged file
      mergeSourceName = " (" + ((MergedLogEntry)ctx).getDelegate().getSourceName() + ")";
      contextId = ((MergedLogEntry)ctx).getDelegate().getId();
    }
    else
    {
      // Expecting single file
      contextId = ctx.getId();
    }
    // Format message to display
    String part1 = "[" + dateFormat.format(new Date()) + "] ";
    String part2 = "Alert \"" + alert.alertName + "\" " + execState
       + " for file \"" + ctx.getName() + "\"" + mergeSourceName + " on ";
    String part3a= "entry #" + id;
    String part3b= ": " + text;

    // Display in window, except in console mode
    if (!suppressed)
    {

      appendText(part1, null, null, Color.BLACK);
      appendText(part2, null, null, transientStateColor);
      appendText(part3a, "file://context#" + contextId + "entry#" + id, entry, null);
      appendText(part3b + "\n", null, null, transientStateColor);

      // Scroll to bottom when message is actually displayed
      if (focusOnBottomBox.isSelected())
      {
        SwingUtilities.invokeLater(new AlertsScrollToBottomTask(this));
      }

      // Make window visible if not yet
      if (!isVisible())
      {
        setVisible(true);
      }
    }
    // Console mode
    else
    {
      if (LogMXMain.getInstance().headless)
       DialogUtils.showInfo(part1 + part2 + part3a + part3b, null);
    }
  }

  /**
   * Appends text to the text pane.
   *
   * @param text text to append
   * @param href hyperlink target, null if no link
   * @param linkData entry attached to hyperlink
   * @param fgColor text color when there is no link
   */
  private final void appendText(String text, String href, LogEntry linkData, Color fgColor)
  {
    Document doc = textPane.getDocument();
    try
    {
      SimpleAttributeSet attr = new SimpleAttributeSet();
      if (href != null)
      {
        StyleConstants.setUnderline(attr, true);
        StyleConstants.setForeground(attr, Color.BLUE);
        attr.addAttribute(LINK_KEY, new WeakReference<LogEntry>(linkData));
        attr.addAttribute(HTML.Attribute.HREF, href);
      }
      else
      {
        StyleConstants.setForeground(attr, fgColor);
      }
      doc.insertString(doc.getLength(), text, attr);
    }
    catch (BadLocationException e)
    {
      e.printStackTrace(System.err);
    }
  }
}
