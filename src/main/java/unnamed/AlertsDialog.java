/*
 * Modal dialog in which the user picks which of the configured alerts apply, backed by a table of
 * Alert objects. showAlerts fills the table from a copy of the global alert list, marks the
 * previously chosen alerts and blocks while the dialog is shown. The listeners wired up here call
 * back into close, which stores the selection before disposing the window. showAlerts returns the
 * chosen alerts, or null when the dialog was cancelled, and the Edit button's state follows the
 * table selection through updateButtons.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public final class AlertsDialog extends JDialog implements Observer {
    // Fields accessed by listeners
    TriggerTable table = null;
    /**
     * AlertsKeyListener also clicks this button in code when Enter is pressed, so OK and Enter
     * share one path.
     */
    JButton      okButton = null;
    private JButton showAlertsButton = null;
    /**
     * AlertsTableMouseListener clicks this button in code on a double-click; it is enabled only
     * while a row is selected.
     */
    JButton editButton = new JButton(PreferencesDialog.editIcon);
    private JButton addButton = new JButton(PreferencesDialog.addIcon);
    // ---------------------------------------------------------
    private List<Alert>    selectedAlerts   = null;

    public AlertsDialog(final ViewModel config, final Window parentWindow) {
        // The owner is the main window; parentWindow is used only for centering. Passing true
        // makes the dialog modal, so setVisible in showAlerts blocks until close disposes it.
        super(MainWindow.getInstance(), "Log file alerts", /* dialog title */
        true);

        table = new TriggerTable(this, true);
        // Listeners
        table.addMouseListener(new AlertsTableMouseListener(this));
        table.addKeyListener(new AlertsKeyListener(this));
        // Edit button
        editButton.setToolTipText("Edit alert");
        editButton.addActionListener(new EditAlertListener(this, config));
        // Add button
        addButton.setToolTipText("Add alert");
        addButton.addActionListener(new AddAlertListener(this, config));
        // Show win button
        showAlertsButton = new JButton("Show alerts window");
        showAlertsButton.addActionListener(new ShowAlertsWindowListener(this));

        // OK button
        okButton = new JButton("OK");
        okButton.addActionListener(new OkListener(this));
        // Cancel button
        final AlertsDialogCancelAction cancelAction = new AlertsDialogCancelAction(this, "Cancel");
        final JButton cancelButton = new JButton(cancelAction);

        // Command bar at bottom of the window
        final JPanel buttonBar = new JPanel(new BorderLayout(0, 0));
        final JPanel leftPart = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel rightPart = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        leftPart.add(showAlertsButton);
        rightPart.add(okButton);
        rightPart.add(cancelButton);

        buttonBar.add(leftPart, BorderLayout.CENTER);
        buttonBar.add(rightPart, BorderLayout.EAST);

        final JLabel infoLabel = new JLabel("Select alert(s) you want to "
                + "activate for this file:");
        infoLabel.setBorder(new EmptyBorder(2, 2, 5, 2));
        final JLabel advancedLabel = new JLabel(
                "Use the 'Alerts' tab in 'Options' dialog for more alert settings.", GuiUtils.INFO_ICON,
                JLabel.LEFT);
        advancedLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));

        // The grid holding the Edit and Add buttons sits inside a centered FlowLayout panel, which
        // keeps it at its preferred size instead of letting the EAST region stretch it to the
        // table's height.
        final JPanel buttonBar2 = new JPanel(
                new FlowLayout(FlowLayout.CENTER, 0, 0));
        final JPanel buttonBar3 = new JPanel(new GridLayout(2, 1, 0, 0));
        buttonBar2.add(buttonBar3);
        buttonBar3.add(editButton);
        buttonBar3.add(addButton);

        final JPanel centerPanel = new JPanel(new BorderLayout(2, 2));
        centerPanel.add(infoLabel, BorderLayout.NORTH);
        centerPanel.add(new JScrollPane(table), BorderLayout.CENTER);
        centerPanel.add(buttonBar2, BorderLayout.EAST);
        centerPanel.add(advancedLabel, BorderLayout.SOUTH);
        centerPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // Create the general panel
        getContentPane().setLayout(new BorderLayout(2, 2));
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(buttonBar, BorderLayout.SOUTH);

        okButton.setDefaultCapable(true);
        // As the root pane's default button, OK can be triggered by pressing Enter in the dialog.
        this.getRootPane().setDefaultButton(okButton);
        // Escape is given the same action object that the Cancel button uses.
        UiHelper.bindEscapeAction(this.getRootPane(), cancelAction);

        setSize(600, 300);
        GuiUtils.centerOver(this, parentWindow);
    }

    // ---------------------------------------------
    // --------------- Public interface ------------
    // ---------------------------------------------	
    public final List<Alert> showAlerts(final List<Alert> previouslyDisabled) {
        // Copy current alerts list
        final List<Alert> clonedAlerts = new ArrayList<Alert>(
                AppConfig.alerts);
        // Mark the alerts found in the given list
        for (Alert current : clonedAlerts) {
            // The copied list holds the same Alert objects as AppConfig.alerts, so this flag is
            // written on the shared alerts. An alert is marked when previouslyDisabled contains
            // it: with alerts A, B, C and previouslyDisabled [B], only B is marked.
            current.disabled = previouslyDisabled.contains(current);
        }

        // Fill table
        table.setEntries(clonedAlerts);

        // The Edit button state is reset for the new table contents before the dialog is shown.
        updateButtons();

        // Show dialog
        this.selectedAlerts = null;
        // Blocks here because the dialog is modal; close(false) sets selectedAlerts before this
        // call returns.
        setVisible(true);

        // Null when the dialog was dismissed through Cancel or Escape.
        return this.selectedAlerts;
    }

    // ---------------------------------------------
    // -------- Back to UI actions, accessed by listeners
    // ----------------
    // ---------------------------------------------
    protected final void close(final boolean cancelled) {
        // cancelled is true if caller wants to cancel
        if (!cancelled) {
            // Only a confirmed close records a result. The list collects, in table order, every
            // entry whose disabled flag is set, and it may be empty.
            List<Alert> selected = new ArrayList<Alert>(
                    table.getEntries().size());
            for (Alert current : table.getEntries()) {
                if (current.disabled) {
                    selected.add(current);
                }
            }
            this.selectedAlerts = selected;
        }
        // Disposing ends the modal showing started in showAlerts, which then returns the stored
        // selection.
        dispose();
    }

    @Override
    public final void update(Observable observable, Object obj) {
        // Called when an Observable this dialog is registered with notifies it; it refreshes the
        // button state.
        updateButtons();
    }

    private void updateButtons() {
        // Edit needs a target, so it is enabled only when at least one row is selected.
        editButton.setEnabled(table.getSelectedRowCount() > 0);
    }
}
