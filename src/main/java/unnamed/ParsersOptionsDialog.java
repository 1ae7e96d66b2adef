/*
 * Modal dialog holding one checkbox for the syslog PID-as-emitter setting, plus OK and Cancel
 * buttons. showDialog loads the checkbox from AppConfig and blocks in setVisible until the dialog
 * closes. It then writes the checkbox back to AppConfig only if confirmed became true while the
 * dialog was open, so a cancelled dialog leaves the setting unchanged.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Small sub-dialog of general parser options.
 */
@SuppressWarnings("serial")
public final class ParsersOptionsDialog extends JDialog
{ 
  private JButton okButton= null;
  private JCheckBox handlePidCheckBox= new JCheckBox(
  		"<HTML>Syslog: handle PID as a part of emitter<BR>(degrade performances if too many different PIDs)</HTML>");
	
	/** The user confirms the modifications. */
  boolean confirmed= false;
  
  public ParsersOptionsDialog(PreferencesDialog d)
  {	
    // The modal flag makes setVisible block in showDialog until the dialog is closed.
    super(d, "Parsers options", true) ;
    this.okButton= new JButton("OK");
    this.okButton.addActionListener(new ParsersOptionsOkListener(this));
    final ParsersOptionsCancelAction cancelAction= new ParsersOptionsCancelAction(this, "Cancel");
    JButton cancelButton= new JButton(cancelAction);

    JPanel subPanel = new JPanel(new BorderLayout());
    subPanel.add(this.handlePidCheckBox, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    getContentPane().add(subPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    this.okButton.setDefaultCapable(true);
    // Enter triggers OK, and the Escape binding runs the same action as the Cancel button.
    getRootPane().setDefaultButton(this.okButton);
    UiHelper.bindEscapeAction(getRootPane(), cancelAction);

    pack();
    // Set after pack, so the dialog is enlarged to at least 320 by 150 if the packed size is
    // smaller.
    setMinimumSize(new Dimension(320, 150));
    GuiUtils.centerOver(this, d);
  }

  /**
   * Shows the modal dialog.
   * @return true if the dialog is validated, false if it is cancelled.
   */
  public final boolean showDialog()
  {
    // Reset so that an earlier confirmation does not count for this showing.
    this.confirmed = false;
    this.handlePidCheckBox.setSelected(AppConfig.syslogParserHandlePIDAsEmitter);
    setVisible(true);
    if (this.confirmed) {
    	AppConfig.syslogParserHandlePIDAsEmitter= this.handlePidCheckBox.isSelected();
    }
    return this.confirmed;
  }
}
