/*
 * Preference panel for editing the alert list: a TriggerTable of alerts plus edit, duplicate, add,
 * delete and move buttons, each wired to its own listener class that works on this panel's
 * package-level fields such as alertTable, parent and dirty. Listeners set dirty whenever they
 * change the list, and getAlerts and setAlerts exchange the list with callers. A rate limit is
 * picked from two combos, a count and a time unit that maps to milliseconds, and choosing more
 * than one alert per second raises a warning. The constructor only calls super; all wiring and
 * layout happen in buildUI.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.util.DialogUtils;

public final class AlertPanel extends BasePanel implements Observer {
    
    /**
     * Package-visible so AlertMouseListener can trigger it on double click.
     */
    JButton        editButton      = new FixedSizeButton(PreferencesDialog.editIcon);
    private JButton        duplicateButton = new FixedSizeButton(PreferencesDialog.duplicateIcon);
    private JButton        addButton       = new FixedSizeButton(PreferencesDialog.addIcon);
    private JButton        deleteButton    = new FixedSizeButton(PreferencesDialog.deleteIcon);
    /**
     * Package-visible because AlertMoveListener compares the event source to this button to choose
     * moving up rather than down.
     */
    JButton        moveUpButton    = new FixedSizeButton(PreferencesDialog.hotDeleteIcon);
    private JButton        moveDownButton  = new FixedSizeButton(PreferencesDialog.hotAddIcon);
    /**
     * Shared with every listener, which read its selection and change its entries.
     */
    TriggerTable   alertTable        = new TriggerTable(this, false);
    
    /**
     * Set to true by every listener that changes the list; nothing in this class resets it.
     */
    protected boolean dirty = false;
    public List<Alert> removedAlerts = null; // Values currently used but deleted in editor
    
    /**
     * The static limitValues array is already initialized at class load, so it can be used here
     * although declared further down.
     */
    protected JComboBox<Integer> limitCombo  = new JComboBox<Integer>(limitValues);
    
    /**
     * Choices for the maximum number of alerts per period, from 1 up to 1000.
     */
    private static final Integer limitValues[] = {
        Integer.valueOf(1),
        Integer.valueOf(5),
        Integer.valueOf(10),
        Integer.valueOf(50),
        Integer.valueOf(100),
        Integer.valueOf(500),
        Integer.valueOf(1000)
    };
    
    /**
     * Unit name to period length in milliseconds, e.g. "hour" is 60*60*1000 = 3,600,000; "day" is
     * 86,400,000, which still fits in an int.
     */
    private static final Map<String, Integer>  unitMillis = new HashMap<String, Integer>(4);
    /**
     * Combo order of the units; the names must match the unitMillis keys exactly because
     * getPeriodMillis looks up the selected name.
     */
    private static final String[] unitNames = {"second", "minute", "hour", "day"};
    static {
        unitMillis.put("second", Integer.valueOf(1000));
        unitMillis.put("minute", Integer.valueOf(60*1000));
        unitMillis.put("hour", Integer.valueOf(60*60*1000));
        unitMillis.put("day", Integer.valueOf(24*60*60*1000));
    }
    private JComboBox<String>  unitCombo = new JComboBox<String>(unitNames);
    
    /***************************************************************************
     * Constructor of the Alert Panel
     **************************************************************************/
    public
    AlertPanel(PreferencesDialog parent) {
        super(parent);
    }
    
    /***************************************************************************
     * Initialize UI controls. 
     **************************************************************************/
    public final void
    buildUI() {
        
        // Add everything in a panel
        //
        setLayout(new BorderLayout(2, 2));
        
        // Create buttons
        //
        
        JPanel pnlButtons = new JPanel(new GridLayout(8, 1, 2, 2));
        {
            pnlButtons.add(editButton);
            pnlButtons.add(duplicateButton);
            pnlButtons.add(addButton);
            pnlButtons.add(deleteButton);        
            pnlButtons.add(moveUpButton);
            pnlButtons.add(moveDownButton);
        }
        JPanel pnlSouth = new JPanel(new BorderLayout(0, 0));
        // At NORTH of a BorderLayout the button grid keeps its preferred height and stays at the
        // top instead of stretching down the panel's east side.
        pnlSouth.add(pnlButtons, BorderLayout.NORTH);

        editButton.setFocusPainted(false);
        duplicateButton.setFocusPainted(false);
        addButton.setFocusPainted(false);
        deleteButton.setFocusPainted(false);
        moveUpButton.setFocusPainted(false);
        moveDownButton.setFocusPainted(false);
        
        editButton.setToolTipText("Edit alert");
        duplicateButton.setToolTipText("Duplicate alert");
        addButton.setToolTipText("Add alert");
        deleteButton.setToolTipText("Delete alert");
        moveUpButton.setToolTipText("Move alert up");
        moveDownButton.setToolTipText("Move alert down");
        
        deleteButton.addActionListener(new AlertDeleteListener(this));
        addButton.addActionListener(new AlertAddListener(this));
        editButton.addActionListener(new AlertEditListener(this));
        duplicateButton.addActionListener(new AlertDuplicateListener(this));
        // A single listener serves both move buttons and tells them apart by the event source.
        AlertMoveListener moveAction = new AlertMoveListener(this);
        moveUpButton.addActionListener(moveAction);
        moveDownButton.addActionListener(moveAction);
        
        // Add a mouse listener to edit alerts on double-click
        alertTable.addMouseListener(new AlertMouseListener(this));
        // Lets Enter and Escape on the focused table still reach the dialog's OK and cancel
        // actions.
        alertTable.addKeyListener(new AlertKeyListener(this));
        alertTable.refresh();
        
        // Both combos share one listener, so changing either the count or the unit re-checks the
        // rate.
        AlertItemListener currentNumberChanged = new AlertItemListener(this);
        unitCombo.addItemListener(currentNumberChanged);
        limitCombo.addItemListener(currentNumberChanged);
        
        // Mail setup
        JButton setupMailButton = new JButton("Mail configuration...");
        setupMailButton.addActionListener(new MailConfigListener(this));
        
        // Create south panel
        final Border emptyBorder = BorderFactory.createEmptyBorder(8, 4, 8, 0);
        JPanel pnlLimit = new JPanel();
        pnlLimit.setBorder(emptyBorder);
        // Labels and combos are laid out to read as one sentence, count first and unit second.
        UiHelper.layoutRow(pnlLimit, new Component[] {
            new JLabel("Don't trigger more than "), limitCombo, new JLabel(" alert(s) per "), unitCombo, new JLabel("")}, 4);
        JPanel pnlMail = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        pnlMail.setBorder(emptyBorder);
        pnlMail.add(setupMailButton);
        JPanel pnlSouth1 = new JPanel(new BorderLayout(0, 0));
        pnlSouth1.add(pnlLimit, BorderLayout.WEST);
        pnlSouth1.add(pnlMail, BorderLayout.EAST);
        
        JPanel pnlCenter = new JPanel(new BorderLayout(0, 0));
        pnlCenter.add(new JScrollPane(alertTable), BorderLayout.CENTER);
        pnlCenter.add(pnlSouth1, BorderLayout.SOUTH);
        
        add(new JLabel("Current alerts:"), BorderLayout.NORTH);
        add(pnlCenter, BorderLayout.CENTER);
        add(pnlSouth, BorderLayout.EAST);
        
        // Sets the first enabled states from whatever selection the table has after its refresh.
        updateButtonStates();
    }
    
    /***************************************************************************
     * Refresh UI controls.
     **************************************************************************/
    @Override
	public final void refresh() {
        
    }
    
    /**
     * Observer callback: any notification only re-evaluates the button states, whatever obs and
     * arg are.
     */
    @Override
	public final void update(Observable obs, Object arg) {
        updateButtonStates();
    }

    /**
     * Returns what the table's getEntries returns, with no copy made here.
     */
    public final List<Alert> getAlerts() {
        return alertTable.getEntries();
    }
    
    public final void setAlerts(List<Alert> triggers) {
        // Passes a fresh ArrayList, so the caller's list object itself is not handed to the table.
        alertTable.setEntries(new ArrayList<Alert>(triggers));
    }
    
    /**
     * Per-row actions need exactly one selected row; up also needs row > 0 and down needs a row
     * that is not the last. E.g. with 5 rows and row 4 selected, down is off since 4 == 5-1 while
     * up is on; with no selection row is -1 and selCount 0, so all are off.
     */
    private void
    updateButtonStates() {
        
        int row      = alertTable.getSelectedRow();
        int selCount = alertTable.getSelectedRowCount();
        boolean oneItemSelected = selCount == 1;
        
        // Make sure only one row is selected (simple selection without CTRL)
        editButton.setEnabled(oneItemSelected);
        duplicateButton.setEnabled(oneItemSelected);
        deleteButton.setEnabled(oneItemSelected);
        moveUpButton.setEnabled(oneItemSelected && row > 0);
        moveDownButton.setEnabled(oneItemSelected && row != alertTable.getModel().getRowCount() - 1);
    }
    
    /**
     * Looks the selected unit name up in unitMillis, e.g. "minute" gives 60000.
     */
    public final int getPeriodMillis() {
        String unit = unitCombo.getSelectedItem().toString();
        return unitMillis.get(unit).intValue();
    }
    
    /**
     * Reverse lookup by scanning unitMillis for an equal value; a value that matches no unit, e.g.
     * 120000, leaves the combo as it was.
     */
    public final void setPeriodMillis(int millis) {
        Iterator<Entry<String, Integer>> entrys = unitMillis.entrySet().iterator();
        while(entrys.hasNext()) {
            Entry<String, Integer> entry = entrys.next();
            if(entry.getValue().intValue() == millis) {
                unitCombo.setSelectedItem(entry.getKey());
                break;
            }
        }
    }
    
    /**
     * Stays silent while the dialog is hidden, so combo changes made then raise no warning, and
     * warns only for the "second" unit with a limit above 1; one alert per second passes without a
     * warning.
     */
    public final void warnIfTooFrequent() {
        if(!parent.isVisible()) return;
        if(unitCombo.getSelectedItem().equals("second")
        && ((Integer)limitCombo.getSelectedItem()).intValue() > 1)
            DialogUtils.showWarning(
            "High alert limit: allowing LogMX to trigger more than one alert per second can lead to\n"
            +"system overload, especially if alert action starts an application for example.\n\n"
            +"Please make sure that alerts will not trigger too often, or that your system can handle it.", parent);
    }
    
}
