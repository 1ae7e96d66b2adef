/*
 * Preferences panel that lists the configured log file manager classes in a table, shows the
 * details of a single selected one, and writes the list back to AppConfig.managers. The
 * constructor creates only the table; buildUI must then lay out the controls and attach the button
 * listeners, which are separate classes that take this panel. reloadManagers fills the table from
 * AppConfig.managers, loading and probing each class. saveManagers turns the rows back into class
 * names in table order, which is the managers' priority order. updateDetails keeps the buttons and
 * the details text in step with the selection.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.FileFlusher;
import com.tortaria.logmx.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Panel to configure log file managers.
 *
 */
public final class ManagerListPanel extends BasePanel {
    
    private JButton editButton      = new FixedSizeButton(PreferencesDialog.editIcon);
    private JButton duplicateButton = new FixedSizeButton(PreferencesDialog.duplicateIcon);
    private JButton addButton       = new FixedSizeButton(PreferencesDialog.addIcon);
    private JButton deleteButton    = new FixedSizeButton(PreferencesDialog.deleteIcon);
    JButton moveUpButton            = new FixedSizeButton(PreferencesDialog.hotDeleteIcon);
    private JButton moveDownButton  = new FixedSizeButton(PreferencesDialog.hotAddIcon);
    /**
     * Created in the constructor with this panel as its callback, so it exists before buildUI
     * fills it.
     */
    ManagerTable managerTable            = null;
    private JLabel  detailsLabel    = new JLabel();
    private JCheckBox reloadCheckBox = new JCheckBox("<HTML>Reload Manager class for each file load (for debug only, when creating a Manager)</HTML>");
    
    /**
     * Read by isManagersChanged and cleared by resetManagersChanged; it is package-visible, so
     * other classes of the package can set it.
     */
    boolean managersChanged         = false; // Indicates if managers have been changed
    /**
     * Built on the first listManagerClasses call and reused after that.
     */
    NewManagerDialog managerLoader       = null;
    
    /***************************************************************************
     * Constructor of the Manager Panel
     **************************************************************************/
    public
    ManagerListPanel(PreferencesDialog parent) {
        super(parent);
        managerTable = new ManagerTable(this);
    }
    
    /***************************************************************************
     * Initialize UI controls.
     **************************************************************************/
    public final void
    buildUI() {
        
        // Add everything in a panel
        setLayout(new BorderLayout(2, 2));
        
        // Create buttons
        JPanel control = new JPanel(new GridLayout(8, 1, 2, 2));
        {
            // The grid has eight rows for these six buttons, so its preferred height leaves two
            // empty cells, each the size of a button, below them.
            control.add(editButton);
            control.add(duplicateButton);
            control.add(addButton);
            control.add(deleteButton);
            control.add(moveUpButton);
            control.add(moveDownButton);
        }
        JPanel pnlSouth = new JPanel(new BorderLayout(0, 0));
        // In the NORTH slot the button column keeps its preferred height at the top, instead of
        // stretching down the panel's east side.
        pnlSouth.add(control, BorderLayout.NORTH);

        editButton.setFocusPainted(false);
        duplicateButton.setFocusPainted(false);
        addButton.setFocusPainted(false);
        deleteButton.setFocusPainted(false);
        moveUpButton.setFocusPainted(false);
        moveDownButton.setFocusPainted(false);
        
        editButton.setToolTipText("Edit manager");
        duplicateButton.setToolTipText("Duplicate manager");
        addButton.setToolTipText("Add manager(s)");
        deleteButton.setToolTipText("Delete manager(s)");
        moveUpButton.setToolTipText("Move manager up (more priority)");
        moveDownButton.setToolTipText("Move manager down (less priority)");
        
        // One listener instance serves both move buttons.
        ManagerMoveListener moveAction = new ManagerMoveListener(this);
        moveUpButton.addActionListener(moveAction);
        moveDownButton.addActionListener(moveAction);
        deleteButton.addActionListener(new RemoveManagerListener(this));
        addButton.addActionListener(new AddManagerListener(this));
        duplicateButton.addActionListener(new DuplicateManagerListener(this));
        editButton.addActionListener(new EditSelectedManagerListener(this));
        
        // Fill table  
        managerTable.refreshTable();
        
        // Create button : Managers options
        //
        JButton btnShowAll = new JButton("Managers options...");
        btnShowAll.addActionListener(new ManagerShowListener(this));
        
        JPanel pnlUpdate = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        pnlUpdate.add(btnShowAll);
        
        JPanel pnlSouth2 = new JPanel(new BorderLayout(0, 5));
        pnlSouth2.add(detailsLabel, BorderLayout.NORTH);
        pnlSouth2.add(reloadCheckBox, BorderLayout.CENTER);
        pnlSouth2.add(pnlUpdate, BorderLayout.EAST);
        
        JPanel pnlCenter = new JPanel(new BorderLayout(0, 0));
        pnlCenter.add(new JScrollPane(managerTable), BorderLayout.CENTER);
        pnlCenter.add(pnlSouth2, BorderLayout.SOUTH);
        
        JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        header.add(new JLabel("Installed managers:   ("));
        header.add(new JLabel("= Valid manager,  ", PreferencesDialog.okStatusIcon, SwingConstants.LEFT));
        header.add(new JLabel("= Class not a manager,  ", PreferencesDialog.warningStatusIcon, SwingConstants.LEFT));
        header.add(new JLabel("= Class not found/loadable)", PreferencesDialog.errorStatusIcon, SwingConstants.LEFT));
        add(header, BorderLayout.NORTH);
        add(pnlCenter, BorderLayout.CENTER);
        add(pnlSouth, BorderLayout.EAST);
        
        // The header's preferred size is read only after its labels are added; its height is then
        // pinned to one pixel less than that size.
        int h = header.getPreferredSize().height - 1;
        header.setMaximumSize(new Dimension(2000, h));
        header.setPreferredSize(new Dimension(2000, h));
        
        // Sets the initial button states and details text before any selection event arrives.
        updateDetails();
    }

    /***************************************************************************
     * Refresh UI controls.
     **************************************************************************/
    @Override
    public final void
    refresh() {  
    }
        
    /***************************************************************************
     * Shows the "new manager" dialog.
     **************************************************************************/
    public final void
    openNewManagerDialog() {
        // Starts an EditManagerThread off the event thread, under the same thread name that
        // openEditManagerDialog uses.
        new EditManagerThread(this, "LogMX_NewManagerModalDialog").start();
    }
    
    /***************************************************************************
     * Updates the details panel according currently selected managers.
     **************************************************************************/
    public final void
    updateDetails() {
        
        // Update buttons state
        //
        int selectedRow  = managerTable.getSelectedRow();
        // Edit, duplicate and both moves need exactly one selected row; delete needs at least one.
        int selectedRows = managerTable.getSelectedRowCount();
        boolean oneSel   = (selectedRows == 1);
        
        // Only one row is allowed to be selected for manager name, class, spec version and URL pattern
        ManagerRecord record = managerTable.getSelectedEntry();
        
        editButton.setEnabled(oneSel);
        duplicateButton.setEnabled(oneSel);
        // With five rows, selecting row 0 disables move up and selecting row 4 disables move down.
        // With nothing selected, both are off because oneSel is false.
        moveUpButton.setEnabled(oneSel && selectedRow > 0);
        moveDownButton.setEnabled(oneSel && selectedRow != managerTable.getModel().getRowCount()-1 );
        deleteButton.setEnabled(selectedRows > 0);
        
        // Every field shows a red N/A unless exactly one row is selected. Name, version and
        // pattern keep the N/A when the record lacks them.
        String mgrName = "<FONT color=\"red\">N/A</FONT>";
        String mgrClassName = "<FONT color=\"red\">N/A</FONT>";
        String mgrSpecVersion = "<FONT color=\"red\">N/A</FONT>";
        String mgrURLPattern = "<FONT color=\"red\">N/A</FONT>";
        if (record != null && oneSel) {
            if (record.name != null) {
                mgrName = record.name;
            }
            mgrClassName = record.className;
            if (record.specVersion != null) {
                mgrSpecVersion = record.specVersion;
            }
            if (record.urlPattern != null) {
                // The URL pattern is escaped because the label renders HTML and a pattern may hold
                // characters such as < or &.
                mgrURLPattern = AppUtils.escapeHtml(record.urlPattern);
            }
        }

        detailsLabel.setText("<HTML>"
                +"<B>Name: </B>"+mgrName
                
                +"<BR><B>Fully qualified class name: </B>"+mgrClassName
                
                +"<BR><B>Manager specification version: </B>"+mgrSpecVersion

                +"<BR><B>URL pattern: </B>"+mgrURLPattern +"</HTML>");
    }
    
    public final void
    openEditManagerDialog() {
        // Starts an AddManagerThread under the same thread name as openNewManagerDialog.
        new AddManagerThread(this, "LogMX_NewManagerModalDialog").start();
    }
    
    /***************************************************************************
     * Reloads Managers
     **************************************************************************/
    
    public final void
    reloadManagers() {
        
        // The table is rebuilt from scratch, in AppConfig.managers order.
        managerTable.clearEntries();
        Iterator clNames = AppConfig.managers.iterator();

        for (; clNames.hasNext();) {
            String clName = (String)clNames.next();
            ManagerRecord c = new ManagerRecord();
            c.className = clName;
            // Each class name yields exactly one row, even when loading fails, so saveManagers
            // writes failing classes back as well.
            c.loaded = false;
            c.available = false;
            
            // Loads the manager class
            Class managerClass = LogFileManagerRegistry.loadManagerClass(clName);
            // A class that loads is marked loaded. Only a non-null instance that
            // LogFileManagerRegistry accepts is also marked available and gets its name, version,
            // protocol, features and icon. The renderer then shows a warning for a class that only
            // loaded and an error for one that did not load.
            if (managerClass != null) {
                c.loaded = true;
                
                // Instantiates the manager
                LogFileManager mgr = LogFileManagerRegistry.instantiateManager(managerClass);
                
                if (mgr != null && LogFileManagerRegistry.isValidManager(mgr)) {
                    
                    c.available = true;
                    c.name = mgr.getName();
                    c.specVersion = mgr.getSpecificationVersion().toString();
                    c.protocol = mgr.getProtocolName();
                    c.urlPattern = mgr.getURLPattern();
                    c.autoRefresh = AutoRefreshManager.supportsAutoRefresh(mgr);
                    c.encodingDetection = FileFlusher.supportsHeaderReading(mgr);
                    c.fileFlush = mgr.supportFileFlush();
                    c.fileDeletion = mgr.supportFileDelete();
                    c.icon = mgr.getFileTypeIcon();
                }
            }
            
            managerTable.addEntry(c);
        }
        
        // The table view is refreshed once, after every entry has been added.
        managerTable.refreshTable();
    }
    
    /***************************************************************************
     * Save manager list
     **************************************************************************/
    
    public final void
    saveManagers() {
        
        // Only class names are kept, in the current row order, and AppConfig.managers is replaced
        // by a new list rather than changed in place.
        List accounts = managerTable.getEntries();
        List mgrNames = new ArrayList(accounts.size());
        for (java.util.Iterator a = accounts.iterator(); a.hasNext();) {
            ManagerRecord account = (ManagerRecord)a.next();
            mgrNames.add(account.className);
        }
        AppConfig.managers = mgrNames;
    }
    
    public final boolean
    isManagersChanged() { 
        return managersChanged;
    }

    public final void 
    resetManagersChanged(boolean value) { 
        managersChanged = false;
    }

    public final JCheckBox
    getReloadCheckBox() { 
        return reloadCheckBox;
    }
    
    /***************************************************************************
     * Asks the manager loader for class names, creating the loader on first
     * use and resetting it otherwise.
     **************************************************************************/
    String[]
    listManagerClasses(String location) {
        // The first call builds the dialog with parent. Later calls reuse that dialog and call
        // clearClassPathSelection on it, and the result of askForClasses is returned as it is.
        if (managerLoader == null) {
            managerLoader = new NewManagerDialog(parent);
        } else {
            managerLoader.clearClassPathSelection();
        }
        return managerLoader.askForClasses(location);
    }
    
}
