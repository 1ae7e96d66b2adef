/*
 * Builds the auto-refresh toolbar under a log view. It holds a status icon with detail text, a
 * tail-mode notice, an alerts button with a counter, a toggle and numeric field for the maximum
 * number of visible entries with a fill-percentage bar, and a toggle that scrolls to new entries.
 * The panel owns an AutoRefreshThread that start, pause and resume drive and that detach stops.
 * Entry limits flow from the field and toggle into the ViewModel and AppConfig, capped by
 * maxVisibleEntries. Listener objects are given this panel and can reach its package-visible
 * fields and static helpers.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.managers.SocketManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.AlignedFlowLayout;
import com.tortaria.logmx.util.gui.ExtendedToolBar;
import com.tortaria.logmx.util.gui.FlexibleSpacer;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.NumericField;
import com.tortaria.logmx.util.gui.ProgressBarPanel;
import com.tortaria.logmx.util.gui.VerticalSeparator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public final class AutoRefreshPanel extends ExtendedToolBar
    {
    /**
     * Model of the shown log, set in the constructor and set to null by detach, so no method that
     * reads it may run after detach.
     */
    ViewModel viewModel = null;

    NumericField maxEntriesField = null;

    private ProgressBarPanel progressBar = new ProgressBarPanel();

    private JLabel statusLabel = new JLabel( "Status: " );
    JLabel detailLabel = new JLabel();
    private JLabel tailOnlyLabel = new JLabel( "Showing tail only", GuiUtils.INFO_ICON, SwingConstants.LEFT );

    /**
     * Last detail text given to setDetail or showDetail; showElapsedTime wraps it together with
     * the elapsed time.
     */
    String statusDetail = null;

    /**
     * Created once in the constructor, started by the first start call and set to null by detach;
     * start does not check for null, so it must not run after detach.
     */
    private AutoRefreshThread refreshThread = null;

    /**
     * Upper bound on the limit the user may type. Integer.MAX_VALUE means no bound; once
     * unlockLimit sets 10000, enforceLimit rejects larger limits and refreshLimitState refuses to
     * turn the limit off.
     */
    private int maxVisibleEntries = Integer.MAX_VALUE;

    /**
     * File controller of the main window; applyEntryLimit asks it to trim the ViewModel's entries
     * after a new limit is set.
     */
    final Application owner;

    private AlertCounterPanel entryCounter = null;


    private RolloverButton alertsButton = UiHelper.createItemPair( "alerts_small" );
    private MXToggleButton limitToggle = UiHelper.createItemTriple( "ar_limit" );
    MXToggleButton focusToggle = UiHelper.createItemTriple( "focus_on_bottom" );


    private static final ImageIcon readyIcon = new ImageIcon( UiHelper.picPath( "gfx_ar_status_ready.png" ) );
    private static final ImageIcon readingIcon = new ImageIcon( UiHelper.picPath( "gfx_ar_status_reading.png" ) );
    private static final ImageIcon errorIcon = new ImageIcon( UiHelper.picPath( "gfx_ar_status_error.png" ) );

    private static final Dimension spacerSize = new Dimension( 4, 0 );
    private static final Color warnColor = new Color( 241, 55, 64 );


    /**
     * Compared by exact class name in showElapsedTime, so only a manager whose class is
     * SocketManager itself, not a subclass, reports connected loggers.
     */
    static String managerClassName = SocketManager.class.getName();


    public AutoRefreshPanel( ViewModel smModel )
        {
        super( "Auto-refresh toolbar", SwingConstants.HORIZONTAL );

        viewModel = smModel;

        owner = MainWindow.getInstance().getFileController();

        Color lineColor = getBackground();
        lineColor = lineColor.darker(); // darker of the backgroundColor
        setFloatable( false );
        setRollover( false );

        setLayout( new AlignedFlowLayout( FlowLayout.LEFT, 2, 0 ) );
        // Only a one-pixel top line, a darker shade of the toolbar background, separates the
        // toolbar from the view above it.
        setBorder( BorderFactory.createMatteBorder( 1, 0, 0, 0, lineColor ) );


        // Create buttons
        alertsButton.setToolTipText( "Add, edit, or remove alerts for this file" );
        alertsButton.addActionListener( new RefreshListener( this ) );

        entryCounter = new AlertCounterPanel();

        limitToggle.setToolTipText( "Limit number of entries to display" );
        limitToggle.addActionListener( new ClearListener( this ) );

        // Six columns wide, starting from the limit saved in AppConfig.
        maxEntriesField = new NumericField( AppConfig.autoRefreshEntriesLimit, 6, false, false, false, true, true, new ScrollStateListener( this ) );
        maxEntriesField.setToolTipText( "Maximum number of entries to display" );
        maxEntriesField.addFocusListener( new SelectAllOnFocusListener( this ) );

        progressBar.setToolTipText( "Number of entries / Maximum number of entries" );
        progressBar.enableText( true );
        progressBar.setPreferredSize( new Dimension( 75, 17 ) );

        statusLabel.setHorizontalTextPosition( SwingConstants.LEFT );
        statusLabel.setIcon( readyIcon );

        tailOnlyLabel.setHorizontalTextPosition( SwingConstants.LEFT );
        tailOnlyLabel.setBorder( new EmptyBorder( 0, 15, 0, 0 ) );
        tailOnlyLabel.setForeground( new Color( 202, 76, 0 ) );
        tailOnlyLabel.setIconTextGap( 2 );
        // Hidden until setTailNoticeVisible(true) is called.
        tailOnlyLabel.setVisible( false );
        tailOnlyLabel.setToolTipText( "<HTML>Tail mode is <B>ON</B>, which means that only the last few log entries are displayed.</HTML>" );
        tailOnlyLabel.addMouseListener( new TailModeHelpListener( this ) );

        focusToggle.setToolTipText( "Always focus on new entries" );
        focusToggle.addActionListener( new WrapToggleListener( this ) );


        // Add components to the panel
        add( statusLabel );
        add( detailLabel );
        add( tailOnlyLabel );

        // Components before the spacer form the status group; the ones after it are the controls.
        add( new FlexibleSpacer() );

        add( alertsButton );
        add( entryCounter );
        add( new VerticalSeparator() );
        add( limitToggle );
        addSeparator( spacerSize );
        add( maxEntriesField );
        addSeparator( spacerSize );
        add( progressBar );
        add( new VerticalSeparator() );
        add( focusToggle );


        // setSelected does not fire the action listeners, so the saved states take effect only
        // through the refreshLimitState call at the end of the constructor.
        limitToggle.setSelected( AppConfig.autoRefreshLimit );
        focusToggle.setSelected( AppConfig.autoRefreshFocusOnBottom );

        // The thread is created here but not started; start does that.
        refreshThread = new AutoRefreshThread( this );

        setStatus( 0 );
        updateProgress();
        refreshLimitState();
        }


    /**
     * Maps a status code to the status icon and tooltip: 0 synchronized, 1 reading, 2 error, 3
     * waiting for parser detection. Codes 1 and 3 share the reading icon and differ only in the
     * tooltip. Any other value leaves the label unchanged and prints a message to standard error.
     */
    public final void setStatus( int status )
        {
        if (status == 0) // synchronized
            {
            statusLabel.setIcon( readyIcon );
            statusLabel.setToolTipText( "File is synchronized" );
            }
        else if (status == 1) // reading
            {
            statusLabel.setIcon( readingIcon );
            statusLabel.setToolTipText( "Synchronizing file..." );
            }
        else if (status == 2) // error
            {
            statusLabel.setIcon( errorIcon );
            statusLabel.setToolTipText( "Error while reading file" );
            }
        else if (status == 3) // waiting for parser detection
            {
            statusLabel.setIcon( readingIcon );
            statusLabel.setToolTipText( "Waiting for more data to detect the right Parser to use..." );
            }
        else
            System.err.println( "Invalid status in \"AutoRefreshPanel.setStatus()\": " + status );
        }


    /**
     * Only stores the detail; the label changes once showDetail or showElapsedTime runs.
     */
    public final void setDetail( String detail )
        {
        statusDetail = detail;
        }


    /**
     * Stores the detail and shows it in parentheses, so "x" is displayed as "(x)".
     */
    public final void showDetail( String detail )
        {
        statusDetail = detail;
        detailLabel.setText( "(" + statusDetail + ")" );
        }


    /**
     * Applies the limit toggle to the field, the bar, the ViewModel and AppConfig. Turning the
     * limit off is refused while maxVisibleEntries is bounded: the message is shown, the toggle is
     * selected again and nothing else changes. With the limit off, the field and bar are disabled
     * and the bar reads 0 percent, but the field value is still passed to the ViewModel as the
     * limit.
     */
    final void refreshLimitState()
        {
        boolean limitActivated = limitToggle.isSelected();

        // Check user limits
        if (!limitActivated && maxVisibleEntries != Integer.MAX_VALUE)
            {
            showEvaluationMessage();
            limitToggle.setSelected( true );
            return;
            }

        maxEntriesField.setEnabled( limitActivated );

        progressBar.setEnabled( limitActivated );

        // updateProgress draws only when the bar is enabled, so the bar must be enabled before
        // this call.
        if (limitActivated)
            updateProgress();
        else
            progressBar.setPercent( 0 );

        viewModel.setEntryLimited( limitActivated );
        viewModel.setEntryLimit( maxEntriesField.getValue() );

        AppConfig.autoRefreshLimit = limitActivated;
        }


    /**
     * Only touches the refresh thread; does nothing after detach because the thread field is then
     * null.
     */
    public final void pause()
        {
        if (refreshThread != null)
            refreshThread.touch();
        }


    /**
     * A Thread can be started only once, so the first call starts it and later calls unpause it;
     * the bar is redrawn afterwards.
     */
    public final void start()
        {
        refreshThread.touch();

        if (!refreshThread.isAlive())
            refreshThread.start();
        else
            refreshThread.unpause();

        updateProgress();
        }


    /**
     * Calls the refresh thread's pause method; does nothing after detach because the thread field
     * is then null.
     */
    public final void resume()
        {
        if (refreshThread != null)
            refreshThread.pause();
        }


    // This method updates the current number of entries
    public final void updateEntryCount()
        {
        // The number shown is the size of the ViewModel's alert list.
        entryCounter.setActiveCount( viewModel.getAlerts().size() );
        }


    // This method updates the progress bar (current number of entries / maximum number of entries)
    public final void updateProgress()
        {
        // Nothing is drawn while the ViewModel has no visible-entry list.
        if (viewModel.getVisibleEntries() == null)
            return;

        int entries = viewModel.getVisibleEntries().size();
        int max = maxEntriesField.getValue();

        // Update the progress bar
        if (progressBar.isEnabled())
            {
            // Integer percentage rounded down, which can exceed 100: 450 entries with a maximum of
            // 300 give 150, while 299 of 300 give 99.
            int percent = (entries * 100) / max;

            progressBar.setPercent( percent );
            progressBar.setBarColor( percent >= 100 ? warnColor : ProgressBarPanel.DEFAULT_BAR_COLOR ); // changes the bar color at 100% or more
            }
        }


    public final void focusOnNewEntries()
        {
        // invokeLater queues the scroll on the event dispatch thread, after events already queued,
        // whichever thread calls this.
        if (focusToggle.isSelected())
            SwingUtilities.invokeLater( new ScrollToBottomTask( this ) );
        }


    // Replaces all entries with the list returned by the alerts dialog, if any
    public final void reloadEntries()
        {
        AlertsDialog alertDialog = new AlertsDialog( viewModel, MainWindow.getInstance() );
        // A null result leaves the current alerts and the counter unchanged.
        List entries = alertDialog.showAlerts( viewModel.getAlerts() );

        if (entries != null)
            {
            // The ViewModel's list is cleared and refilled in place rather than replaced, so any
            // holder of that list sees the new contents.
            viewModel.getAlerts().clear();
            viewModel.getAlerts().addAll( entries );
            updateEntryCount();
            }
        }


    public final AutoRefreshThread getRefreshThread()
        {
        return refreshThread;
        }


    /**
     * Drops the ViewModel, stops the refresh thread through AutoRefreshThread.stopThread with
     * true, clears the field and removes every child component. After this, start, updateProgress
     * and the other methods that use the ViewModel must not be called.
     */
    public final void detach()
        {
        viewModel = null;

        AutoRefreshThread thread = refreshThread;

        AutoRefreshThread.stopThread( thread, true ); // stop the refresh thread
        refreshThread = null;

        removeAll();
        }


    /**
     * When the typed limit is above maxVisibleEntries, shows the message, resets the field text to
     * that bound and returns true; otherwise returns false. With the bound at 10000, a typed 20000
     * becomes 10000 and returns true. With Integer.MAX_VALUE as the bound it never returns true.
     */
    public final boolean enforceLimit()
        {
        int limit = maxEntriesField.getValue();
        if (limit > maxVisibleEntries)
            {
            showEvaluationMessage();
            maxEntriesField.setText( Integer.toString( maxVisibleEntries ) ); // reset user limit
            return true;
            }
        return false;
        }


    /**
     * Both callers reach this only when maxVisibleEntries is below Integer.MAX_VALUE, so the
     * number in the text is the bound set by unlockLimit.
     */
    private void showEvaluationMessage()
        {
        AppUtils.showUpgradeMessage( MainWindow.getInstance(), "Evaluation version of LogMX will only show the last " + maxVisibleEntries + " received entries"
            + " for live streams in Auto Refresh mode.\n"
            + "(number of received entries is NOT limited, the limit only applies to the number of visible entries at the same time,\n"
            + "older entries will be hidden)\n\n"
            + "Please purchase a Professional version to enjoy unlimited number of displayed entries." );
        }


    public final AlertCounterPanel getEntryCounter()
        {
        return entryCounter;
        }


    public final MXToggleButton getLimitToggle()
        {
        return limitToggle;
        }


    /**
     * Sets the bound read by refreshLimitState and enforceLimit; it neither changes the current
     * field value nor applies the limit again.
     */
    public final void unlockLimit( int newLimit )
        {
        // the given value is ignored, the limit is always set to 10000
        maxVisibleEntries = 10000;
        }


    public final void setTailNoticeVisible( boolean isVisible )
        {
        tailOnlyLabel.setVisible( isVisible );
        }


    // Applies the limit typed in the field, unless it exceeds the allowed maximum
    static void applyEntryLimit( AutoRefreshPanel panel )
        {
        // The value is read before enforceLimit, which may rewrite the field. A rejected limit
        // returns without touching the ViewModel, the entries or AppConfig.
        int limit = panel.maxEntriesField.getValue();
        if (!panel.enforceLimit())
            {
            panel.viewModel.setEntryLimit( limit );
            // The owner trims only after the ViewModel holds the new limit, and the bar is redrawn
            // after the trim.
            panel.owner.trimEntries( panel.viewModel );
            panel.updateProgress();
            AppConfig.autoRefreshEntriesLimit = limit;
            }
        }


    // Shows the status detail with the elapsed time and, for socket streams, the number of connected loggers
    static void showElapsedTime( AutoRefreshPanel panel, String elapsed )
        {
        // Produces text such as "(no new entry, for 5 s - 2 connected loggers)" or "(x, 5 s ago)",
        // where "5 s" is the given elapsed string.
        StringBuilder builder = new StringBuilder( 100 );
        builder.append( '(' ).append( panel.statusDetail ).append( ", " );

        if (panel.statusDetail == "no new entry")
            builder.append( "for " ).append( elapsed );
        else
            builder.append( elapsed ).append( " ago" );

        LogFileManager manager = panel.viewModel.getFileManager();
        if (manager != null && manager.getClass().getName().equals( managerClassName ))
            {
            SocketManager socketManager = (SocketManager) manager;
            // Only a reader that is a TcpSocketManager reports a connection count; other readers
            // add no logger suffix.
            if (socketManager.getReader() instanceof TcpSocketManager)
                {
                int connected = ((TcpSocketManager) socketManager.getReader()).getConnectionCount();
                builder.append( " - " ).append( connected ).append( " connected logger" );
                // The plural is added only above one, so 0 and 1 both read "connected logger" and
                // 2 reads "connected loggers".
                if (connected > 1)
                    builder.append( "s" );
                }
            }

        builder.append( ')' );
        panel.detailLabel.setText( builder.toString() );
        }
    }
