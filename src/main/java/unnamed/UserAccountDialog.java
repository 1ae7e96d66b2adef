package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog editing one stored user account (Options > Network): protocol, user, host,
 * password and SSH private key file with its passphrase. Stored password and passphrase
 * are never shown: their fields hold a plain placeholder until the user types in them.
 */
@SuppressWarnings("serial")
public final class UserAccountDialog extends JDialog implements ItemListener {

	/** Protocols a stored account can be used for */
	private static final String[] protocols = { "sftp", "scp", "ftp", "ftps", "smb", "http", "https" };

	/** Placeholder shown (in clear) in the password fields when a secret is stored */
	private static final String storedPlaceholder = "(stored)";

	/** Echo char of the password fields while the user types a new secret */
	final char echoChar = '*';

	/** True when the account was saved with the OK button */
	boolean confirmed = false;

	JComboBox<String> protocolCombo = new JComboBox<String>(protocols);
	JTextField userField = new JTextField();
	JTextField hostField = new JTextField();
	JCheckBox passwordAuthCheck = new JCheckBox("Password authentication");
	JPasswordField passwordField = new JPasswordField();
	JCheckBox publicKeyAuthCheck = new JCheckBox("Public key authentication (SSH only)");
	JComboBox<String> keyFileCombo = null;
	JPasswordField passphraseField = new JPasswordField();

	private JLabel passwordLabel = new JLabel("Password:", SwingConstants.RIGHT);
	private JLabel keyFileLabel = new JLabel("Private key file:", SwingConstants.RIGHT);
	private JLabel passphraseLabel = new JLabel("Passphrase:", SwingConstants.RIGHT);

	/**
	 * Ctor.
	 * @param parent the options dialog
	 * @param account the account to edit (modified only when OK is clicked)
	 * @param keyFiles private key files of the already defined accounts
	 */
	public UserAccountDialog(PreferencesDialog parent, SshTarget account, List<String> keyFiles) {
		super(parent, "User account", true);

		// Values from the account
		if (account.getPort() != null) {
			boolean known = false;
			for (String p : protocols) {
				known |= p.equals(account.getPort());
			}
			if (!known) protocolCombo.addItem(account.getPort());
			protocolCombo.setSelectedItem(account.getPort());
		}
		userField.setText(account.getUser());
		hostField.setText(account.getHost());

		keyFileCombo = new JComboBox<String>(keyFiles.toArray(new String[keyFiles.size()]));
		keyFileCombo.setEditable(true);
		keyFileCombo.setSelectedItem(account.getKeyPath() == null ? "" : account.getKeyPath());

		boolean newAccount = account.getUser() == null && account.getHost() == null;
		passwordAuthCheck.setSelected(newAccount || account.getPassword() != null);
		publicKeyAuthCheck.setSelected(account.getKeyPath() != null);

		// Password: placeholder until a key is typed
		boolean noPassword = account.getPassword() == null;
		if (noPassword) {
			passwordField.setEchoChar(echoChar);
		} else {
			passwordField.setEchoChar((char) 0);
			passwordField.setText(storedPlaceholder);
		}
		passwordField.addKeyListener(new PasswordEchoListener(this, noPassword));
		passwordField.addFocusListener(new PasswordSelectAllOnFocusListener(this));

		// Passphrase: same
		boolean noPassphrase = account.getAccount() == null;
		if (noPassphrase) {
			passphraseField.setEchoChar(echoChar);
		} else {
			passphraseField.setEchoChar((char) 0);
			passphraseField.setText(storedPlaceholder);
		}
		passphraseField.addKeyListener(new FieldEchoListener(this, noPassphrase));
		passphraseField.addFocusListener(new PassphraseSelectAllOnFocus(this));

		passwordAuthCheck.addItemListener(this);
		publicKeyAuthCheck.addItemListener(this);

		JLabel helpLabel = new JLabel(GuiUtils.HELP_ICON);
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.addMouseListener(new SshHelpListener(this));

		// Layout
		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setBorder(new EmptyBorder(10, 10, 5, 10));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		UiHelper.layoutGrid(
			fieldsPanel,
			new Component[][] {
				{ new JLabel("Protocol:", SwingConstants.RIGHT), protocolCombo },
				{ new JLabel("User:", SwingConstants.RIGHT), userField },
				{ new JLabel("Host:", SwingConstants.RIGHT), hostField },
				{ new JLabel(), passwordAuthCheck },
				{ passwordLabel, passwordField },
				{ new JLabel(), publicKeyAuthCheck, helpLabel },
				{ keyFileLabel, keyFileCombo },
				{ passphraseLabel, passphraseField }
			},
			1,
			c
		);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new AccountDialogSaveListener(this, account));
		AccountCancelAction cancelAction = new AccountCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().add(fieldsPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);

		updateEnabledState();
		pack();
		setSize(Math.max(getWidth(), 450), getHeight());
		GuiUtils.centerOver(this, parent);
	}

	/**
	 * Shows the modal dialog.
	 * @return true when the account was saved (OK), false when cancelled
	 */
	public final boolean showDialog() {
		confirmed = false;
		setVisible(true);
		return confirmed;
	}

	/**
	 * Enables the password and key fields according to the chosen authentications.
	 */
	private void updateEnabledState() {
		boolean pwd = passwordAuthCheck.isSelected();
		boolean key = publicKeyAuthCheck.isSelected();
		passwordLabel.setEnabled(pwd);
		passwordField.setEnabled(pwd);
		keyFileLabel.setEnabled(key);
		keyFileCombo.setEnabled(key);
		passphraseLabel.setEnabled(key);
		passphraseField.setEnabled(key);
	}

	/**
	 * An authentication check box changed.
	 * @param e item event
	 */
	@Override
	public final void itemStateChanged(ItemEvent e) {
		updateEnabledState();
	}
}
