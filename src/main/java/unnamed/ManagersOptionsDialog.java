/*
 * Modal dialog for editing six numeric settings held as static fields of AppConfig: three
 * AutoRefresh delays, the socket buffer and queue sizes, and the number of lines read per pass.
 * showDialog copies the current values into the fields and blocks while the dialog is visible. It
 * writes the fields back only if confirmed became true in the meantime, and otherwise leaves
 * AppConfig unchanged. OK is handled by a separate listener, and Cancel by an action that is also
 * bound to Escape; both are given this dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.NumericField;

public final class ManagersOptionsDialog extends JDialog {
    private JButton okButton = null;

    /**
     * All six fields are built with the same NumericField arguments, so they share one input
     * behavior; only the buffer-size field later gets an explicit width.
     */
    private NumericField socketBufferSizeField = new NumericField(1, 10, false, false, false, true, false, null),
            localFileDelayField = new NumericField(1, 10, false, false, false, true, false, null),
            socketDelayField = new NumericField(1, 10, false, false, false, true, false, null),
            otherDelayField = new NumericField(1, 10, false, false, false, true, false, null),
            queueSizeField = new NumericField(1, 10, false, false, false, true, false, null),
            maxLinesField = new NumericField(1, 10, false, false, false, true, false, null);

    /**
     * Read by showDialog after the modal wait; it is reset on each call, so only a confirmation
     * during the current showing writes the settings back.
     */
    boolean confirmed = false;

    public ManagersOptionsDialog(PreferencesDialog activityWeakRef) {
        super(activityWeakRef, "Managers options", true);

        // A read-only, transparent HTML pane serves as a label with a clickable link, and its
        // fully transparent selection color keeps any text selection invisible.
        JEditorPane helpField = new JEditorPane();

        String adviceText = "Note: Log Managers can always <A href=\"\">force their own delay</A> if they need to.";

        helpField.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        helpField.setEditable(false);
        helpField.setOpaque(false);
        helpField.setSelectionColor(new Color(0, 0, 0, 0));
        helpField.setBorder(new EmptyBorder(4, 0, 0, 0));

        Font f = GuiUtils.getDefaultFont();
        // When a default font exists, the note is wrapped in a DIV that uses that font's name at
        // one point smaller (a 12-point font gives 11pt), so the HTML text matches the rest of the
        // dialog.
        if (f != null) adviceText = "<DIV style=\"font-family:" + f.getFontName() + "; font-size:" + (f.getSize() - 1) + "pt\">" + adviceText
                + "</DIV>";

        final String htmlBody = "<HTML><BODY>" + adviceText + "</BODY><HTML>";
        helpField.setText(htmlBody);

        // The listener ignores the link's empty href and only shows a message, so nothing is
        // navigated.
        helpField.addHyperlinkListener(new HelpLinkListener(this));

        socketBufferSizeField.setColumns(6);

        // One constraints object is shared by all three grid layouts, giving every cell fill in
        // both directions and 2 px insets.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);
        JPanel autoRefreshPanel = new JPanel();
        autoRefreshPanel.setBorder(new CompoundBorder(new TitledBorder("Logs AutoRefresh delay"), new EmptyBorder(2, 5, 2, 5)));
        JLabel localFileLabel = new JLabel("Local file Manager (in ms):", SwingConstants.RIGHT);
        JLabel socketLabel = new JLabel("Socket Manager (in ms):", SwingConstants.RIGHT);
        JLabel otherLabel = new JLabel("Other Managers (in ms):", SwingConstants.RIGHT);

        // The help pane forms a one-cell row below the three delay rows.
        UiHelper.layoutGrid(autoRefreshPanel, new Component[][] { { localFileLabel, localFileDelayField }, { socketLabel,
                socketDelayField }, { otherLabel, otherDelayField }, { helpField } }, 1, c);

        JPanel socketPanel = new JPanel();
        socketPanel.setBorder(new CompoundBorder(new TitledBorder("SocketManager options"), new EmptyBorder(2, 5, 2, 5)));

        JLabel socketBufferSizeLabel = new JLabel("Socket reception buffer size (in bytes): ", SwingConstants.RIGHT);
        JLabel queueSizeLabel = new JLabel("Queue size (nb buffered lines/entries): ", SwingConstants.RIGHT);

        UiHelper.layoutGrid(socketPanel, new Component[][] { { socketBufferSizeLabel, socketBufferSizeField }, { queueSizeLabel,
                queueSizeField } }, 1, c);

        JPanel refreshPanel = new JPanel();
        refreshPanel.setBorder(new CompoundBorder(new TitledBorder("LogManagers AutoRefresh options"), new EmptyBorder(2, 5, 2, 5)));
        JLabel refreshLabel = new JLabel("Max. number of lines/entries to read per pass: ", SwingConstants.RIGHT);

        UiHelper.layoutGrid(refreshPanel, new Component[][] { { refreshLabel, maxLinesField } }, 1, c);

        // Main panel creation
        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        GridBagConstraints mainConstraints = new GridBagConstraints();
        mainConstraints.fill = GridBagConstraints.BOTH;
        mainConstraints.gridy = 0;
        mainConstraints.gridx = 0;
        // The sections stack in column 0 with 10 px below each, and the same constraints object is
        // moved down one row for each section.
        mainConstraints.insets = new Insets(0, 0, 10, 0);
        mainPanel.add(autoRefreshPanel, mainConstraints);
        mainConstraints.gridy = 1;
        mainPanel.add(socketPanel, mainConstraints);
        mainConstraints.gridy = 2;
        mainPanel.add(refreshPanel, mainConstraints);

        // Buttons creation
        okButton = new JButton("OK");
        okButton.addActionListener(new ManagersOptionsOkListener(this));
        ManagersOptionsCancelAction a = new ManagersOptionsCancelAction(this, "Cancel");
        JButton cancelButton = new JButton(a);

        // Buttons panel creation
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        // OK is the root pane's default button, so Enter confirms, and Escape triggers the same
        // action as Cancel.
        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);
        UiHelper.bindEscapeAction(getRootPane(), a);
        pack();
        // The minimum size is set after pack, so the packed size stays in use unless it is smaller
        // than 400 by 300.
        setMinimumSize(new Dimension(400, 300));
        GuiUtils.centerOver(this, activityWeakRef);
    }

    public final boolean showDialog() {
        confirmed = false;
        updateDataToDialog();
        // The dialog is modal, so this call returns only after the dialog is hidden, and confirmed
        // is read only once the user has closed it.
        setVisible(true);
        if (confirmed) updateDataFromDialog();
        return confirmed;
    }

    /**
     * Runs on every showing, so values edited during a cancelled showing are replaced by the
     * current AppConfig values.
     */
    private void updateDataToDialog() {
        localFileDelayField.setText(Integer.toString(AppConfig.localFileChangeDetectionDelay));
        socketDelayField.setText(Integer.toString(AppConfig.socketFileChangeDetectionDelay));
        otherDelayField.setText(Integer.toString(AppConfig.remoteFileChangeDetectionDelay));
        socketBufferSizeField.setText(Integer.toString(AppConfig.socketManagerBufSize));
        queueSizeField.setText(Integer.toString(AppConfig.socketManagerQueueSize));
        maxLinesField.setText(Integer.toString(AppConfig.autoRefreshNbLinesPerPass));
    }

    private void updateDataFromDialog() {
        // Runs only after confirmation, and writes all six settings together from the fields'
        // numeric values.
        AppConfig.localFileChangeDetectionDelay = localFileDelayField.getValue();
        AppConfig.socketFileChangeDetectionDelay = socketDelayField.getValue();
        AppConfig.remoteFileChangeDetectionDelay = otherDelayField.getValue();
        AppConfig.socketManagerBufSize = socketBufferSizeField.getValue();
        AppConfig.socketManagerQueueSize = queueSizeField.getValue();
        AppConfig.autoRefreshNbLinesPerPass = maxLinesField.getValue();
    }
}
