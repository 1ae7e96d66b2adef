/*
 * Shows a modal message with either Yes, No and Cancel buttons or a single OK button, plus a
 * don't-ask-again check box, and reports which button closed it. The constructor builds the
 * layout, and showAndGetResult waits in setVisible until the dialog is disposed or hidden, then
 * returns the code in result. The buttons write result through actionPerformed. Escape and the
 * Cancel button's own action go through CancelResultAction, which writes CANCEL_RESULT straight
 * into the public field. isDontAskAgainSelected can be read after the dialog has closed.
 */
package com.tortaria.logmx.util.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import unnamed.UiHelper;

/**
 * Dialog used to ask the user a question about an action being performed by 
 * this program. 
 */
@SuppressWarnings("serial")
public final class ConfirmDialog extends JDialog implements ActionListener {
    public ConfirmDialog(JFrame owner, String message, String title, 
                         boolean showYesNoButtons, boolean unused, ImageIcon icon) {
        // Passing true makes the dialog modal, which is what lets showAndGetResult wait until the
        // dialog is disposed.
        super(owner, title, true);

        final CancelResultAction cancelAction = new CancelResultAction(this, "Cancel");

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        if (showYesNoButtons) {
            this.yesButton = new JButton("Yes");
            this.noButton = new JButton("No");
            // The Cancel button gets cancelAction as its Action and also this dialog as a
            // listener, so a click runs both; each one sets CANCEL_RESULT and disposes.
            this.cancelButton = new JButton(cancelAction);
            this.yesButton.addActionListener(this);
            this.noButton.addActionListener(this);
            this.cancelButton.addActionListener(this);
            this.dontAskCheckBox = new JCheckBox("Don't ask me again");
            buttonPanel.add(this.yesButton);
            buttonPanel.add(this.noButton);
            buttonPanel.add(this.cancelButton);
        }
        else {
            this.okButton = new JButton("OK");
            this.okButton.addActionListener(this);
            this.dontAskCheckBox = new JCheckBox("Don't bother me again");
            buttonPanel.add(this.okButton);
        }

        final JTextArea textArea = new JTextArea(message);        
        textArea.setEditable(false);
        textArea.setOpaque(false);
        textArea.putClientProperty("MXText.noGradient", "true");
        
        final JPanel labelPanel = new JPanel(new BorderLayout(10, 10));
        labelPanel.add(new JLabel(icon), BorderLayout.WEST);
        labelPanel.add(textArea, BorderLayout.CENTER);
        labelPanel.add(buttonPanel, BorderLayout.SOUTH);
        labelPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 5, 8));

        final JPanel southPanel = new JPanel(new BorderLayout());
        // The check box is created in both branches, so dontAskCheckBox is not null once
        // construction finishes and isDontAskAgainSelected can read it.
        southPanel.add(this.dontAskCheckBox, BorderLayout.WEST);
        southPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        
        this.getContentPane().add(labelPanel, BorderLayout.NORTH);
        this.getContentPane().add(southPanel, BorderLayout.CENTER);

        // Enter presses the default button, which is Yes in the three-button mode and OK
        // otherwise.
        if (showYesNoButtons) {
            this.yesButton.setDefaultCapable(true);
            this.getRootPane().setDefaultButton(this.yesButton);
        }
        else {
            this.okButton.setDefaultCapable(true);
            this.getRootPane().setDefaultButton(this.okButton);
        }
        // Escape runs cancelAction in both modes, so even the OK-only dialog can end with
        // CANCEL_RESULT.
        UiHelper.bindEscapeAction(this.getRootPane(), (AbstractAction) cancelAction);
        this.setResizable(false);
        // The dialog is sized before it is centered over a non-null owner; with a null owner its
        // position is left as is.
        this.pack();
        if (owner != null) {
            GuiUtils.centerOver(this, owner);
        }
    }
    
    /**
     * @see ActionListener#actionPerformed
     */
    @Override
    public final void actionPerformed(ActionEvent e) {        
        if (e.getSource() == this.yesButton) {
            this.result = YES_RESULT;
        }
        else if (e.getSource() == this.noButton) {
            this.result = NO_RESULT;
        }
        else if (e.getSource() == this.cancelButton) {
            this.result = CANCEL_RESULT;
        }
        else if (e.getSource() == this.okButton) {
            this.result = OK_RESULT;
        }
        else {
            // For any other source, the dialog only prints it to standard error, keeps the
            // previous result and still closes.
            System.err.println("Unknown source: "+ e.getSource());
        }
        this.dispose();        
    }
    
    /**
     * Opens this dialog and waits for the user's choice.
     * @return the result code of the chosen button, or -1 if none was chosen.
     */
    public final int showAndGetResult() {
        // Because the dialog is modal, this call waits until it is disposed or hidden; closing it
        // from the window frame on a first showing leaves result at -1.
        this.setVisible(true);
        return this.result;
    }

    public final boolean isDontAskAgainSelected() {
        return this.dontAskCheckBox.isSelected();
    }

    // constants ----------------------------------------------------------------------------------

    public static final int YES_RESULT = 0;
    /**
     * These codes differ from the starting value -1 of result, so callers can tell a button choice
     * apart from a window close.
     */
    public static final int NO_RESULT = 1;
    public static final int CANCEL_RESULT = 2;
    public static final int OK_RESULT = 3;

    // gui components
    private JButton yesButton = null;
    private JButton noButton = null;
    private JButton cancelButton = null;
    private JButton okButton = null;
    private JCheckBox dontAskCheckBox = null;

    // data
    public int result = -1;
}
