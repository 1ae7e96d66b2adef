package unnamed;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.mgr.managers.MergedFilesManager;
import com.tortaria.logmx.mgr.managers.ExcludedManagerB;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Log-Manager selector panel. Contains a combo-box to select the manager
 * to use, above a card panel holding one panel per manager.
 */
public final class ManagerSelectorPanel extends JPanel {

    private ManagerCallback callback = null;
    JComboBox<ManagerEntry> managerCombo = null;
    JDialog dialog = null;

    boolean initialized = true;
    private JPanel cardPanel = null;
    private CardLayout cardLayout = new CardLayout();
    private ShowHiddenChooserPanel localManagerPanel = null;
    private ManagerPanel[] managerPanels = null;
    private int currentIndex = -1;
    private int localManagerIndex = -1;
    private AppLogger logger = AppLogger.getLogger("LFC");

    /**
     * Creates a new ManagerSelectorPanel, containing the manager combo-box and
     * the panels of the managers.
     *
     * @param callback Callback that will be called when the user switches between managers
     * @param dialog   Dialog holding the panel.
     */
    public ManagerSelectorPanel(ManagerCallback callback, JDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
        boolean openLogDialog = ((dialog instanceof OpenLogDialog));
        
        this.localManagerPanel = new ShowHiddenChooserPanel(callback);
        
        // Build Manager combo-box
        this.managerCombo = new ManagerComboBox(this);
        this.managerCombo.setMaximumRowCount(10);
        Font managerFont = this.managerCombo.getFont();
        this.managerCombo.setFont(managerFont.deriveFont(managerFont.getSize() + 1.f).deriveFont(Font.BOLD));
        ManagerRenderer rendered = new ManagerRenderer(this);
        this.managerCombo.setRenderer(rendered);

        // Build Manager label
        JLabel managerLabel = new JLabel("Log Manager: ");
        Font labelFont = managerLabel.getFont();
        managerLabel.setFont(labelFont.deriveFont(labelFont.getSize() + 1.f).deriveFont(Font.BOLD));

        // Build Manager link (Add manager(s))
        JLabel managersLink = new JLabel("<HTML><U>Configure Log Managers...</U></HTML>");
        managersLink.setForeground(Color.BLUE);
        managersLink.setIcon(PreferencesDialog.tabManagersIcon);
        managersLink.setToolTipText("Add, remove, and configure log Managers");
        managersLink.setCursor(GuiUtils.HAND_CURSOR);
        managersLink.setVisible(openLogDialog);
        managersLink.addMouseListener(new ConfigureLinkListener(this));

        // Create card panel that will show different panels depending on the selected manager
        this.cardPanel = new JPanel(this.cardLayout);
        this.cardPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, this.cardPanel.getBackground().darker()));

        // Build Manager panel
        JPanel managerPanel = new JPanel();
        managerPanel.setBorder(GuiUtils.bottomBorder());
        managerPanel.setBackground(Color.WHITE);
        managerPanel.setOpaque(true);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(15, 5, 15, 5);
        gbc.anchor = GridBagConstraints.CENTER;
        UiHelper.layoutRow(managerPanel, new Component[]{managerLabel, this.managerCombo, new JLabel(), managersLink}, 2, gbc);

        // Layout this panel
        super.setLayout(new BorderLayout());
        super.add(managerPanel, BorderLayout.NORTH);
        super.add(this.cardPanel, BorderLayout.CENTER);

        // Load managers
        this.reloadManagers();
        this.managerCombo.addItemListener(new ManagerSelectionListener(this));

        // Select default manager (ie. the first)
        this.selectManager(this.managerCombo.getItemAt(0));
    }

    /**
     * Reloads the managers and rebuilds the combo-box and the manager panels.
     */
    public final synchronized void reloadManagers() {
        
        
        // Load managers
        LogFileManagerRegistry.getInstance().loadManagers();
        
        Collection collection = LogFileManagerRegistry.getInstance().getEntries();

        // Populate 'managers' combo-box
        this.initialized = false;
        this.managerCombo.removeAllItems();

        // Create associated manager panels
        this.cardPanel.removeAll();
        int lastIndex = -1;
        this.localManagerIndex = -1;
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
            ManagerEntry managerEntry = (ManagerEntry) iterator.next();

            // Check if the manager is one of the ones "banned" from being displayed
            if (!managerEntry.getManagerClass().equals(MergedFilesManager.class) && !managerEntry.getManagerClass().equals(ExcludedManagerB.class)) {
                this.managerCombo.addItem(managerEntry);
                if (managerEntry.getIndex() > lastIndex) {
                    lastIndex = managerEntry.getIndex();
                }
                // Special care for the local file manager
                if (managerEntry.getManagerClass().equals(LocalFileManager.class)) {
                    this.localManagerIndex = managerEntry.getIndex();
                }
            }
        }
        this.managerCombo.addItem(null); // Item "Add/create new manager..."
        this.managerPanels = new ManagerPanel[lastIndex + 1];
        if (this.localManagerIndex != -1) {
            this.addManagerPanel(this.localManagerPanel, this.localManagerIndex);
        }

        this.initialized = true;

        // Select first manager
        this.currentIndex = -1;
        this.selectManager(this.managerCombo.getItemAt(0));
    }

    /**
     * Find and select in the panel the manager that can handle the specified URL
     * and hand the URL over to this Manager panel.
     *
     * @param urlString URL to be handled
     */
    public final void openLogUrl(String urlString) {
        if (urlString == null) {
            // No URL: reset the file chooser selection
            this.localManagerPanel.getChooser().setSelectedFiles(null);
            this.localManagerPanel.getChooser().setSelectedFile(new File(""));
            return;
        }

        // Find a Manager capable of handling this URL
        ManagerEntry manager = null;
        try {
            manager = LogFileManagerRegistry.getInstance().findEntryForUrl(urlString);
        }
        catch (Exception e) {
            // Unrecognized URL
            manager = null;
        }
        if (manager == null) {
            DialogUtils.showWarning("No Log File Manager found to handle URL \"" + urlString + "\"", this.dialog);
            return;
        }

        // Try to match the URL against the selected manager
        LogURL urlObject = null;
        // Clone to keep manager default info untouched
        urlObject = (LogURL) manager.getManager().getTemplateLogURL().clone();
        if (!UrlPatterns.matchUrl(urlObject, manager.getManager().getURLPattern(), urlString)) {
            DialogUtils.showWarning("Log File Manager \"" + manager.getManager().getName() + "\" could not handle URL \"" + urlString + "\"", this.dialog);
            return;
        }

        // Select the manager in the combo-box and hand the URL over to its panel
        ManagerEntry comboManager = null;
        for (int i = 0; i < this.managerCombo.getItemCount(); ++i) {
            comboManager = this.managerCombo.getItemAt(i);
            if (comboManager != null && comboManager.getIndex() == manager.getIndex()) {
                this.managerCombo.setSelectedIndex(i);
                this.managerPanels[manager.getIndex()].setUrl(urlObject);
                return;
            }
        }
    }

    /**
     * @return The URLs of the current manager panel.
     */
    public final LogURL[] getLogUrls() {
        return this.managerPanels[this.currentIndex].getUrls();
    }
    
    /**
     * Selects the specified LogManager
     *
     * @param manager The log file manager to select
     */
    void selectManager(ManagerEntry manager) {
        if (!this.initialized) {
            return;
        }

        int newIndex = manager.getIndex();
        // Ignore switching to same manager
        if (this.currentIndex == newIndex) {
            return;
        }
        this.currentIndex = newIndex;

        //Show the appropriate panel
        if (this.managerPanels[newIndex] == null) {
            ManagerPanel panel;
            if (manager.getManager().getProtocolName().toLowerCase().equals("file".toLowerCase())) {
                // It is a "file" protocol, so we use the local file chooser panel
                panel = this.localManagerPanel;
            } else {
                // Create new remote Manager panel specific to this protocol
                panel = new RemoteManagerPanel(this.callback, manager, this.dialog);
            }
            this.addManagerPanel(panel, newIndex);
        }
        ManagerPanel activePanel = this.managerPanels[newIndex];
        this.callback.managerSelected(manager);
        activePanel.activate();
        this.cardLayout.show(this.cardPanel, Integer.toString(newIndex));
        final FocusDelayThread t = new FocusDelayThread(this, "LogMX_1st compo focus", activePanel);
        t.start();
        this.callback.setDirty(this.managerPanels[newIndex].isModified());
    }

    /**
     * Registers a manager panel in the card panel under its index.
     *
     * @param managerPanel The panel to register
     * @param managerIndex The index of its manager
     */
    private void addManagerPanel(ManagerPanel managerPanel, int managerIndex) {
        this.managerPanels[managerIndex] = managerPanel;
        this.cardPanel.add(managerPanel, Integer.toString(managerIndex));
    }

    /**
     * @return Returns the selected manager's index.
     */
    public final int getSelectedManagerIndex() {
        return ((ManagerEntry) this.managerCombo.getSelectedItem()).getIndex();
    }

    /**
     * @return Returns the currently selected manager.
     */
    public final LogFileManager getSelectedManager() {
        return ((ManagerEntry) this.managerCombo.getSelectedItem()).getManager();
    }

    /**
     * Select the manager of the same class as the specified one
     *
     * @param type The Manager whose class is to be selected.
     */
    public final void selectManagerOfType(LogFileManager type) {
        String className = type.getClass().getName();
        ComboBoxModel model = this.managerCombo.getModel();
        ManagerEntry item = null;
        for (int i = 0; i < model.getSize(); ++i) {
            item = (ManagerEntry) model.getElementAt(i);
            if (item != null && item.getManagerClass().getName().equals(className)) {
                // Match
                this.managerCombo.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * @param index The index of the Manager we're interested in.
     * @return The Manager at the specified index.
     */
    public final LogFileManager getManager(int index) {
        ManagerEntry manager = this.managerCombo.getItemAt(index);
        if (manager == null) {
            this.logger.severe("ERR-1532");
            return null;
        }
        return manager.getManager();
    }

    /**
     * @return Returns the file chooser of the local file panel
     */
    public final KeyAwareFileChooser getFileChooser() {
        return this.localManagerPanel.getChooser();
    }

    /**
     * Suspends every created manager panel.
     */
    public final void refreshPanels() {
        for (ManagerPanel panel : this.managerPanels) {
            if (panel != null) {
                panel.suspend();
            }
        }
    }

    /**
     * Resumes every created manager panel.
     */
    public final void updatePanels() {
        for (ManagerPanel panel : this.managerPanels) {
            if (panel != null) {
                panel.resume();
            }
        }
    }

    /**
     * Tests if the current manager is the Local Manager.
     *
     * @return true if the current manager is the Local Manager, false otherwise.
     */
    public final boolean isLocalManagerSelected() {
        if (this.localManagerIndex == this.getSelectedManagerIndex()) {
            return true;
        }
        return false;
    }

    /**
     * Called when the user asks to configure the managers; always ends in the upgrade message.
     *
     * @param fromComboItem true if requested from the combo-box item, false from the link
     */
    void configureManagers(boolean fromComboItem) {
        try {
            throw new ValidationException();
        }
        catch (Exception e) {
            AppUtils.showUpgradeMessage(this.dialog);
        }
    }

    @Override
    public final Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();
        d.height = 150;
        return d;
    }

}
