/*
 * Shows a modal message with an icon chosen by MessageType, a column of radio options of which
 * only one can be selected, an OK button and an optional don't-ask-again check box. OK, Escape and
 * a double-click on an option only dispose the dialog and store no result. showAndGetSelection
 * waits until then and works out its answer from whichever radio button is selected at that
 * moment, however the dialog was closed.
 */
package com.tortaria.logmx.util.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import unnamed.UiHelper;

@SuppressWarnings("serial")
public final class MessageChoiceDialog extends JDialog {
    public MessageChoiceDialog(JFrame owner, String message, String title, String[] options, MessageType messageType, boolean displayDontAskAgain) {
        // Modal, so showAndGetSelection waits in setVisible; the field initializers, including the
        // check box, run after this call and before layoutDialog.
        super(owner, title, true);
        this.layoutDialog(owner, message, options, messageType, displayDontAskAgain);
    }

    private void layoutDialog(Window owner, String message, String[] options, MessageType messageType, boolean displayDontAskAgain) {
        final DisposeCancelAction cancelAction = new DisposeCancelAction(this, "Cancel");
        this.okButton = new JButton("OK");
        this.okButton.addActionListener(new DisposeOnOkListener(this));

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
        
        final JPanel inset = new JPanel(new GridBagLayout());
        // The same constraints object is reused for every option, with only gridy changed; this
        // works because GridBagLayout copies the constraints on each add, so option i goes in row
        // i, aligned left with 4 pixels above it.
        final GridBagConstraints radioConstraints = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buttonPanel.add(inset);        
        final ButtonGroup bg = new ButtonGroup();
        this.radioButtons = new JRadioButton[options.length];
        for (int i = 0; i < options.length; i++) {
            this.radioButtons[i] = new JRadioButton(options[i]);
            bg.add(this.radioButtons[i]);
            radioConstraints.gridy = i;
            inset.add(this.radioButtons[i], radioConstraints);
            // The first click of a double-click already selects the option, so a double-click both
            // picks the option and closes the dialog.
            this.radioButtons[i].addMouseListener(new DoubleClickCloseListener(this));
        }
        // Selecting the first option up front means any non-empty options array gives an index of
        // at least 0.
        if (this.radioButtons.length > 0) {
            this.radioButtons[0].setSelected(true);
        }        

        final JPanel labelPanel = new JPanel(new BorderLayout(10, 10));
        final ImageIcon icon;
        if (messageType == MessageType.INFO) {
            icon = GuiUtils.INFORMATION_PANE_ICON;
        }
        else if (messageType == MessageType.WARNING) {
            icon = GuiUtils.WARNING_ICON;
        }
        else if (messageType == MessageType.QUESTION) {
            icon = GuiUtils.QUESTION_ICON;
        }
        else {
            // Any other value, including null, gets the warning icon.
            icon = GuiUtils.WARNING_ICON;
        }
        labelPanel.add(new JLabel(icon), BorderLayout.WEST);
        labelPanel.add(GuiUtils.createHtmlPane(message, false), BorderLayout.CENTER);
        labelPanel.add(buttonPanel, BorderLayout.SOUTH);
        labelPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 5, 8));

        final JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
        okPanel.add(this.okButton);
        okPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 5));

        final JPanel tellMeAgainPanel = new JPanel(new BorderLayout());
        // When this is false, the empty panel is still added and the check box stays unselected,
        // so isDontAskAgainSelected returns false.
        if (displayDontAskAgain) {
            tellMeAgainPanel.add(this.dontAskCheckBox, BorderLayout.WEST);
            tellMeAgainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        }
        
        this.getContentPane().setLayout(new BorderLayout(2, 2));
        this.getContentPane().add(labelPanel, BorderLayout.NORTH);
        this.getContentPane().add(okPanel, BorderLayout.CENTER);
        this.getContentPane().add(tellMeAgainPanel, BorderLayout.SOUTH);

        this.okButton.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(this.okButton);
        UiHelper.bindEscapeAction(this.getRootPane(), (AbstractAction) cancelAction);
        this.setResizable(false);
        this.pack();
        if (owner != null) {
            GuiUtils.centerOver(this, owner);
        }
    }
        
    public final int showAndGetSelection() {
        this.setVisible(true);
        int result = -1;
        // Returns the index of the first selected button: options {"A","B","C"} with B chosen
        // gives 1, and with no options the loop is skipped and -1 is returned.
        for (int i = 0; i < this.radioButtons.length; i++) {
            if (this.radioButtons[i].isSelected()) {
                result = i;
                break;
            }
        }
        return result;
    }

    public final boolean isDontAskAgainSelected() {
        return this.dontAskCheckBox.isSelected();
    }
    

    // gui components
    private JButton okButton = null;
    private JRadioButton[] radioButtons = null;
    /**
     * Created when the fields are initialized, so it exists whether or not it is shown.
     */
    private JCheckBox dontAskCheckBox = new JCheckBox("Don't ask me again");
}
