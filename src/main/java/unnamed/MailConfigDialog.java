/*
 * Modal editor for the shared SMTP settings in AppConfig.smtpSettings. edit() loads the stored
 * values, decrypting the password with PasswordCipher, then blocks on the dialog.
 * MailFieldsUpdater keeps OK enabled only for a non-blank sender and host and a port that parses
 * as an integer. AuthCheckListener and SslDefaultPortListener react to the two checkboxes, and
 * both MailOkListener and MailCancelAction end in finish, which writes every field back only on
 * OK.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.SmtpSettings;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public final class MailConfigDialog extends JDialog {

    /* Components */
	JButton okButton = new JButton("OK");
	JTextField fromField = new JTextField("\"LogMX alert notifier\" <no-reply@alerts.example>");
	JTextField hostField = new JTextField();
	JTextField portField = new JTextField();
	JTextField loginField = new JTextField();
	JPasswordField passwordField = new JPasswordField();
	JCheckBox authCheckBox = new JCheckBox("Use authentication");
	JCheckBox sslCheckBox = new JCheckBox("Use SSL");

	/* Cancellation flag */
	private boolean cancelled = false;
	
	/**
	 * Constructor.
	 * 
	 * @param dlg The owner dialog.
	 */
	public MailConfigDialog(JDialog dlg) {
		super(dlg, "Mail configuration", true);

		// Fields update DocumentListener
		DocumentListener dl = GuiUtils.toDocumentListener(new MailFieldsUpdater(this));
        // Login and password are not watched, so the OK state does not depend on them even with
        // authentication on.
        fromField.getDocument().addDocumentListener(dl);
        hostField.getDocument().addDocumentListener(dl);
        portField.getDocument().addDocumentListener(dl);
        
        // Authentication checkbox
		authCheckBox.addItemListener(new AuthCheckListener(this));

		// Default port label
		JLabel hint = new JLabel();
		
		// SSL checkbox
        sslCheckBox.addItemListener(new SslDefaultPortListener(this, hint));
		
		// Decorate port field
		JPanel portPanel = new JPanel(new BorderLayout(0, 0));
		portPanel.add(portField, BorderLayout.CENTER);
		// The hint label shows the default port for the current SSL state; its text comes only
		// from SslDefaultPortListener.
		portPanel.add(hint, BorderLayout.EAST);
		
		// Decorate authentication checkbox
        JPanel authPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        authPanel.add(authCheckBox); authPanel.add(sslCheckBox);

		// Fields panel
		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setBorder(new EmptyBorder(4,4,4,4));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2,2,2,2); gbc.fill = GridBagConstraints.HORIZONTAL;
		
		// Fields
		JLabel fromLbl = new JLabel("From address: ", SwingConstants.RIGHT);
		JLabel hostLbl = new JLabel("SMTP host: ", SwingConstants.RIGHT);
		JLabel portLbl = new JLabel("SMTP port: ", SwingConstants.RIGHT);
		JLabel loginLbl = new JLabel("Login: ", SwingConstants.RIGHT);
		JLabel passwordLbl = new JLabel("Password: ", SwingConstants.RIGHT);

		// Build the panel
		UiHelper.layoutGrid(fieldsPanel, new Component[][] {
				{fromLbl, fromField},
				{hostLbl, hostField},
				{portLbl, portPanel},
				{new JLabel(""), authPanel},
				{loginLbl, loginField},
				{passwordLbl, passwordField},
			}, 1, gbc);

        // Ok button
		okButton.setEnabled(false);
		okButton.addActionListener(new MailOkListener(this));

        // Cancel button
        AbstractAction cancelAction = new MailCancelAction(this, "Cancel");
        JButton cancelButton = new JButton(cancelAction);
        
        // OK/cancel panel
        JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okCancelPanel.add(okButton); okCancelPanel.add(cancelButton);

        // Layout
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        getContentPane().add(okCancelPanel, BorderLayout.SOUTH);
    	
        // Bindings
        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);
        UiHelper.bindEscapeAction(getRootPane(), cancelAction);
        
        // Size and position
		setSize(400, 250);
		GuiUtils.centerOver(this, dlg);
	}

	/**
	 * Edits the mail configuration.
	 * 
	 * @return true if the editing has been confirmed.
	 */
	public final boolean edit() {
		// Load the values
		SmtpSettings vs = AppConfig.smtpSettings;
		// A null or blank stored sender keeps the default from address.
		if (vs.from != null && vs.from.trim().length()!=0) {
			fromField.setText(vs.from);
		}
		try {
			// The stored password is encrypted. If decrypting it fails, an error is shown and edit
			// returns false before the dialog appears, leaving the settings untouched.
			if (vs.password != null && vs.password.length() != 0) {
				passwordField.setText(new String(PasswordCipher.decrypt(vs.password)));
			}
		} catch (Exception e) {
			DialogUtils.showError("Error while encrypting password: "+e, MainWindow.getInstance());
			dispose();
			return false;
		}
		hostField.setText(vs.host);
		// The int port is shown as decimal text, so 25 becomes "25"; with a non-blank sender and
		// host, this setText lets the updater enable OK.
		portField.setText(vs.port+"");
		loginField.setText(vs.login);
		// Setting true, then false, then the stored value forces at least one item event even when
		// the box already holds that value. This makes the login and password fields match the
		// auth state; with auth false on a fresh box, setSelected(false) alone would fire nothing.
		authCheckBox.setSelected(true);
		authCheckBox.setSelected(false);
		authCheckBox.setSelected(vs.auth);
		// The same sequence makes SslDefaultPortListener fill the port hint, which stays empty
		// until the SSL state first changes.
		sslCheckBox.setSelected(true);
		sslCheckBox.setSelected(false);
		sslCheckBox.setSelected(vs.ssl);

		// Show the dialog
		cancelled = true;
		// Only finish(false) clears this flag, so closing the window counts as a cancel;
		// setVisible blocks until dispose.
		setVisible(true);
		
		return cancelled? false : true;
	}
	
	/**
	 * Finishes the edition.
	 * 
	 * @param cancelled The cancelled flag.
	 */
	protected final void finish(boolean cancelled) {
		this.cancelled = cancelled;
		if (!cancelled) {
			// Save the password
			SmtpSettings vs = AppConfig.smtpSettings;
			// The password is encrypted before anything else is written into the shared settings
			// object. If encryption fails, the edit is marked cancelled and no setting changes.
			try {
				vs.password = PasswordCipher.encrypt(passwordField.getPassword());
			} catch (Exception e) {
				DialogUtils.showError("Error while encrypting password: "+e, MainWindow.getInstance());
				this.cancelled = true;
				dispose();
				return;
			}
			
			// Save the other settings
			vs.from = fromField.getText().trim();
			vs.host = hostField.getText().trim();
			// The port is parsed as base 10; the updater enables OK only when this same parse
			// succeeds.
			vs.port = Integer.parseInt(portField.getText().trim(), 10);
			vs.login = loginField.getText().trim();
			vs.auth = authCheckBox.isSelected();
			vs.ssl = sslCheckBox.isSelected();
		}
		dispose();
	}
}
