package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import com.tortaria.logmx.AppConfig;

/**
 * User accounts configuration panel.
 */
public final class AccountsPanel extends BasePanel {

    /**
     * Edit button.
     */
    private JButton editButton = new FixedSizeButton(PreferencesDialog.editIcon);

    /**
     * Duplicate button.
     */
    private JButton duplicateButton = new FixedSizeButton(PreferencesDialog.duplicateIcon);

    /**
     * Add button.
     */
    private JButton addButton = new FixedSizeButton(PreferencesDialog.addIcon);

    /**
     * Delete button.
     */
    private JButton deleteButton = new FixedSizeButton(PreferencesDialog.deleteIcon);

    /**
     * Move up button.
     */
    JButton moveUpButton = new FixedSizeButton(PreferencesDialog.hotDeleteIcon);

    /**
     * Move down button.
     */
    private JButton moveDownButton = new FixedSizeButton(PreferencesDialog.hotAddIcon);

    /**
     * Export button.
     */
    private JButton exportButton = new FixedSizeButton(PreferencesDialog.exportIcon);

    /**
     * Import button.
     */
    private JButton importButton = new FixedSizeButton(PreferencesDialog.importIcon);

    /**
     * Table of the user accounts.
     */
    AccountTable accountTable = null;

    /**
     * Combobox for the connection timeout.
     */
    private JComboBox<Integer> timeoutCombo = new JComboBox<Integer>(timeoutOptions);

    /**
     * Proxy settings dialog button.
     */
    private JButton settingsButton = new JButton("Settings...");

    /**
     * Current proxy settings.
     */
    ProxyConfig proxySettings = null;

    /**
     * Shows the proxy settings in a label.
     */
    private JLabel proxyLabel = new JLabel();

    /**
     * Common timeout options.
     */
    private static final Integer[] timeoutOptions = new Integer[] {3, 4, 5, 8, 10, 20, 30};

    /**
     * Lazily loaded import dialog.
     */
    ImportDialog fileChooser = null;

    /**
     * Ctor.
     * @param _parent the parent configuration UI
     */
    public AccountsPanel(PreferencesDialog _parent) {
        super(_parent);
        accountTable = new AccountTable(this);
    }

    /**
     * Updates the states of buttons depending on the current selection.
     */
    public final void updateButtonStates() {
        int selected = accountTable.getSelectedRow();
        boolean oneSelected = accountTable.getSelectedRowCount() == 1;
        boolean isSorted = accountTable.isSorted();

        editButton.setEnabled(oneSelected);
        duplicateButton.setEnabled(oneSelected);
        deleteButton.setEnabled(accountTable.getSelectedRowCount() > 0);
        moveUpButton.setEnabled(!isSorted && oneSelected && selected > 0);
        moveDownButton.setEnabled(!isSorted && oneSelected &&
                                  selected != accountTable.getModel().getRowCount()-1);
    }

    /**
     * Builds the UI.
     */
    public final void buildUi() {
        setLayout(new BorderLayout(2, 2));

        // Buttons panel, placed on the right
        JPanel buttonsPanel = new JPanel(new GridLayout(8, 1, 2, 2));
        buttonsPanel.add(editButton);
        buttonsPanel.add(duplicateButton);
        buttonsPanel.add(addButton);
        buttonsPanel.add(deleteButton);
        buttonsPanel.add(moveUpButton);
        buttonsPanel.add(moveDownButton);
        buttonsPanel.add(exportButton);
        buttonsPanel.add(importButton);
        JPanel panel1 = new JPanel(new BorderLayout(0, 0));
        panel1.add(buttonsPanel, BorderLayout.NORTH);

        editButton.setFocusPainted(false);
        duplicateButton.setFocusPainted(false);
        addButton.setFocusPainted(false);
        deleteButton.setFocusPainted(false);
        moveUpButton.setFocusPainted(false);
        moveDownButton.setFocusPainted(false);
        exportButton.setFocusPainted(false);
        importButton.setFocusPainted(false);

        editButton.setToolTipText("Edit user account");
        duplicateButton.setToolTipText("Duplicate user account");
        addButton.setToolTipText("Add user account");
        deleteButton.setToolTipText("Delete user account(s)");
        moveUpButton.setToolTipText("Move user account up");
        moveDownButton.setToolTipText("Move user account down");
        exportButton.setToolTipText("Export account(s)...");
        importButton.setToolTipText("Import account(s)...");

        // Set up listeners
        ActionListener moveListener = new MoveAccountListener(this);
        moveUpButton.addActionListener(moveListener);
        moveDownButton.addActionListener(moveListener);
        deleteButton.addActionListener(new RemoveAccountListener(this));
        addButton.addActionListener(new AddAccountListener(this));
        duplicateButton.addActionListener(new DuplicateAccountListener(this));
        ActionListener editListener = new EditAccountListener(this);
        editButton.addActionListener(editListener);
        importButton.addActionListener(new ImportAccountsListener(this));
        exportButton.addActionListener(new ExportAccountsListener(this));
        accountTable.addMouseListener(new AccountDoubleClickListener(this, editListener));
        settingsButton.addActionListener(new ProxyTestListener(this));

        proxyLabel.setFont(proxyLabel.getFont().deriveFont(Font.ITALIC, 10f));
        proxyLabel.setForeground(Color.DARK_GRAY);
        JPanel timeoutProxyPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;

        JLabel timeoutLabel = new JLabel("Connection timeout:", SwingConstants.RIGHT);
        JLabel proxyLabel2 = new JLabel("Proxy settings:", SwingConstants.RIGHT);

        UiHelper.layoutGrid(
            timeoutProxyPanel,
            new Component[][] {
                { timeoutLabel,  timeoutCombo     , new JLabel("seconds") },
                { proxyLabel2  , settingsButton, proxyLabel     }
            },
            2,
            c
        );

        JPanel pane2 = new JPanel(new BorderLayout());
        pane2.add(new JScrollPane(accountTable), BorderLayout.CENTER);
        pane2.add(timeoutProxyPanel, BorderLayout.SOUTH);

        add(new JLabel("Current user accounts:"), BorderLayout.NORTH);
        add(pane2, BorderLayout.CENTER);
        add(panel1, BorderLayout.EAST);

        updateButtonStates();
    }

    /**
     * Edits an account. A dialog is then shown, and the user can modify the
     * properties of this account. When clicking on the OK button, the properties
     * are saved into the account object.
     * @param _account the account object to be edited.
     */
    protected final boolean editAccount(SshTarget _account) {
        UserAccountDialog dialog = new UserAccountDialog(parent, _account, collectKnownLogins());
        return dialog.showDialog();
    }

    /**
     * Returns a list of unique ssh-key files, gathered from the list of
     * already defined accounts.
     * @return often an empty list, never null
     */
    private List<String> collectKnownLogins() {
        List<SshTarget> knownAccounts = accountTable.getItems();
        List<SshTarget> all = new ArrayList<SshTarget>(AppConfig.userAccounts.size() + knownAccounts.size());
        all.addAll(AppConfig.userAccounts);
        all.addAll(knownAccounts);

        Set<String> distinctipathstrings = new HashSet<String>();

        for (SshTarget acct: all) {
            String path = acct.getKeyPath();
            if(path != null && path.length() > 0)
                distinctipathstrings.add(path);
        }

        List<String> sorted = new ArrayList<String>(distinctipathstrings);
        Collections.sort(sorted);
        return sorted;
    }

    /**
     * Update the text field showing current proxy settings.
     */
    final void updateProxyLabel() {
        if (proxySettings == null) return;
        String msg = null;

        if (!proxySettings.useProxy()) {
            msg = "no proxy";
        } else if (proxySettings.getSystemProxy()) {
            msg = "using system proxy: " + ProxyManager.getCacheSummary();
        } else {
            msg = "using proxy " + proxySettings.getHost() + ":" + proxySettings.getPort();

            if (proxySettings.useLogin()) {
                msg += ", login as \"" + proxySettings.getLogin() + "\"";
            } else {
                msg += ", no authentication";
            }
        }

        proxyLabel.setText(" (" + msg + ")");
    }

    /**
     * Refreshes the account panel tab: nothing needs to be done here
     * for the user accounts.
     */
    @Override
    public final void refresh() {
        // Do nothing.
    }

    /**
     * Returns the connection timeout combo box.
     * @return connection timeout combo box, never null
     */
    public final JComboBox<Integer> getTimeoutCombo() {
        return timeoutCombo;
    }

    /**
     * Returns the current proxy settings.
     */
    public final ProxyConfig getProxySettings() {
        if (proxySettings == null) System.err.println("Warning: No PS in gPS");
        return proxySettings;
    }

    /**
     * Sets the settings.
     */
    public final void setProxySettings(ProxyConfig _proxySettings) {
        if (_proxySettings == null) System.err.println("Warning: No PS in sPS");
        proxySettings = _proxySettings;
        updateProxyLabel();
    }

    /**
     * Reloads the accounts table.
     */
    public final void reloadAccounts() {
        accountTable.clearItems();
        for (SshTarget acct: AppConfig.userAccounts) {
            accountTable.addItem((SshTarget) acct.clone());
        }
        accountTable.refresh();
    }

    /**
     * Returns the list of stored accounts.
     */
    public final List<SshTarget> getAccounts() {
        return accountTable.getItems();
    }

}
