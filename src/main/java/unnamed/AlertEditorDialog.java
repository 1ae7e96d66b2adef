/*
 * Modal editor for an e-mail alert. edit() first makes sure an SMTP host is configured, asking
 * through MailConfigDialog when it is not. It then copies the alert's recipients, subject and body
 * into the fields and blocks on the dialog. AlertFieldsUpdater enables OK only while To and
 * Subject are non-blank. AlertOkListener and AlertCancelAction both end in finish, which writes
 * the trimmed fields back only on OK, and the cancelled flag carries that outcome back to edit.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.AlertSettings;
import com.tortaria.logmx.business.SmtpSettings;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public final class AlertEditorDialog extends JDialog {
	
    /**
     * The alert being edited; finish writes into this object directly, so the caller's alert
     * changes only when OK is pressed.
     */
    private AlertSettings alert = null;
    
	JButton okButton = new JButton("OK");
	JTextField toField = new JTextField();
	private JTextField ccField = new JTextField();
	private JTextField bccField = new JTextField();
	/**
	 * Default subject, kept when the alert has no subject of its own; %f is one of the
	 * placeholders listed by the hint labels.
	 */
	JTextField subjectField = new JTextField( "[LogMX] Alert notification on log file %f" );
	private JTextArea messageArea = new JTextArea();

	/* Cancellation flag */
	private boolean cancelled = false;
	
	/**
	 * Constructor.
	 * 
	 * @param dlg The owner dialog.
	 */
	public AlertEditorDialog(JDialog dlg, AlertSettings alert) {
		super(dlg, "E-mail alert editor", true);
		this.alert = alert;

		// Fields update DocumentListener
		DocumentListener dl = GuiUtils.toDocumentListener(new AlertFieldsUpdater(this));
		// Only To and Subject are watched, because they are the two fields the updater tests
		// before enabling OK.
		toField.getDocument().addDocumentListener(dl);
		subjectField.getDocument().addDocumentListener(dl);
		
		// Hints panel
		JPanel hintsPanel = new JPanel(new GridLayout(5,1));
		Font f = toField.getFont().deriveFont(Font.ITALIC, 10);
		JLabel l = new JLabel("You can include:", SwingConstants.RIGHT);
		l.setFont(f); l.setForeground(Color.DARK_GRAY);
		JLabel h0 = new JLabel("%e = log entry", SwingConstants.RIGHT);
		h0.setFont(f); h0.setForeground(Color.DARK_GRAY);
		JLabel h1 = new JLabel("%f = log file", SwingConstants.RIGHT);
		h1.setFont(f); h1.setForeground(Color.DARK_GRAY);
		// Two empty rows push the three hint labels to the bottom of the five-row grid.
		hintsPanel.add(new JLabel(""));
		hintsPanel.add(new JLabel(""));
		hintsPanel.add(l);
		hintsPanel.add(h0);
		hintsPanel.add(h1);
		
		// Fields panel
		JPanel fieldsPanel = new JPanel(new GridBagLayout());
		fieldsPanel.setBorder(new EmptyBorder(4,4,4,4));
		JLabel toLbl = new JLabel("To: ", SwingConstants.RIGHT);
		JLabel ccLbl = new JLabel("Cc: ", SwingConstants.RIGHT);
		JLabel bccLbl = new JLabel("Bcc: ", SwingConstants.RIGHT);
		JLabel subjectLbl = new JLabel("Subject: ", SwingConstants.RIGHT);
		JLabel messageLbl = new JLabel("Message: ", SwingConstants.RIGHT);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2,2,2,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0; gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.gridx = 0; gbc.gridy = 0; fieldsPanel.add(toLbl, gbc);
		gbc.gridy = 1; fieldsPanel.add(ccLbl, gbc);
		gbc.gridy = 2; fieldsPanel.add(bccLbl, gbc);
		gbc.gridy = 3; fieldsPanel.add(subjectLbl, gbc);
		gbc.gridy = 4; fieldsPanel.add(messageLbl, gbc);
		gbc.gridy = 5; fieldsPanel.add(hintsPanel, gbc);
		gbc.gridx = 1; gbc.gridy = 0; gbc.weightx = 1;
		fieldsPanel.add(toField, gbc);
		gbc.gridy = 1; fieldsPanel.add(ccField, gbc);
		gbc.gridy = 2; fieldsPanel.add(bccField, gbc);
		gbc.gridy = 3; fieldsPanel.add(subjectField, gbc);
		// The message area spans rows 4 and 5, beside both the Message label and the hints panel,
		// and weighty 100 gives it the extra height.
		gbc.gridy = 4; gbc.fill = GridBagConstraints.BOTH; gbc.weighty = 100; gbc.gridheight = 2;
		fieldsPanel.add(new JScrollPane(messageArea), gbc);
		
        // Ok button
		okButton.setEnabled(false);
		// OK starts disabled and is enabled only once the text in To and Subject passes the
		// updater's test.
		okButton.addActionListener(new AlertOkListener(this));

        // Cancel button
        AbstractAction cancelAction = new AlertCancelAction(this, "Cancel");
        JButton cancelButton = new JButton(cancelAction);

        // Help label
        JPanel help = new JPanel(new FlowLayout(FlowLayout.LEFT));
        help.add(new JLabel("Use \",\" to add multiple recipients", GuiUtils.INFO_ICON, SwingConstants.LEFT));
        
        // OK/cancel panel
        JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okCancelPanel.add(okButton); okCancelPanel.add(cancelButton);

        // South panel
        JPanel southPanel = new JPanel(new BorderLayout(0, 0));
        southPanel.add(help, BorderLayout.WEST);
        southPanel.add(okCancelPanel, BorderLayout.EAST);

        // Layout
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
    	
        // Bindings
        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);
        UiHelper.bindEscapeAction(getRootPane(), cancelAction);
        
        // Size and position
		setSize(550, 300);
		GuiUtils.centerOver(this, dlg);
	}

	/**
	 * Edits an alert definition.
	 * 
	 * @return true if the editing has been confirmed.
	 */
	public final boolean edit() {
		// Check the SMTP host
		SmtpSettings vs = AppConfig.smtpSettings;
		// A null or empty SMTP host opens the mail configuration first; if that is confirmed,
		// editing continues here.
		if (vs.host==null || vs.host.isEmpty()) {
			// Ask the user to configure the mail settings
			MailConfigDialog dlg = new MailConfigDialog(this);
			if (!dlg.edit()) {
				// Interrupt the edition
				dispose();
				// Declining the mail configuration disposes this dialog without showing it and
				// reports the edit as not confirmed.
				return false;
			}
		}
		
		// Load the values
		toField.setText(alert.to);
		ccField.setText(alert.cc);
		bccField.setText(alert.bcc);
		// A null or empty stored subject keeps the default subject text. Each setText on To or
		// Subject re-runs the updater, so a non-blank stored To together with the default subject
		// enables OK before the dialog appears.
		if (alert.subject!=null && !alert.subject.isEmpty()) {
			subjectField.setText(alert.subject);
		}
		messageArea.setText(alert.body);
		
		// Show the dialog
		cancelled = true;
		// Only finish(false) clears this flag, so closing the window from its frame also counts as
		// a cancel; setVisible blocks here until the modal dialog is disposed.
		setVisible(true);
		
		return cancelled? false : true;
	}
	
	/**
	 * Finishes the edition.
	 * 
	 * @param cancelled The cancelled flag.
	 */
	protected final void finish(boolean cancelled) {
		// The flag is stored before dispose, so edit, which resumes once the dialog is gone, reads
		// the right outcome.
		this.cancelled = cancelled;
		if (!cancelled) {
			// Values are stored trimmed, so leading and trailing blanks, including blank lines
			// around the body, are dropped.
			alert.to = toField.getText().trim();
			alert.cc = ccField.getText().trim();
			alert.bcc = bccField.getText().trim();
			alert.subject = subjectField.getText().trim();
			alert.body = messageArea.getText().trim();
		}
		dispose();
	}
}
