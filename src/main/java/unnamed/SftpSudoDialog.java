/*
 * Modal dialog that edits SFTP user substitution: the mode (none, sudo, or sudo + su), the target
 * user, two options, and the path to sftp-server on the remote host. editSettings loads a
 * SudoSettings and the path saved in AppConfig for the host into the widgets. It then blocks in
 * setVisible, writes the chosen path back, and returns toValue's result only if confirmed is true.
 * Small listener classes call back into updateFieldStates, which keeps the OK button and the red
 * error backgrounds in step with the mode and the field contents.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public final class SftpSudoDialog extends JDialog {
	/**
	 * Supplies the owner dialog and the connection URLs that editSettings reads.
	 */
	private final RemoteManagerPanel context;
	final JDialog parentDialog;
	
	/**
	 * Set by editSettings before the dialog is shown; AutoDetectListener reads it to learn which
	 * host to probe.
	 */
	LogURL currentUrl = null;

	private JButton okButton = new JButton("OK");
	JCheckBox providePasswordCheck = new JCheckBox(
			"Provide password");
	JCheckBox simulateLoginCheck = new JCheckBox(
			"Simulate initial login");
	JLabel newUserLabel =	new JLabel("New user login: ");
	JTextField userField = new JTextField();
	private JRadioButton noneRadio = new JRadioButton("None");
	private JRadioButton sudoRadio = new JRadioButton("sudo");
	private JRadioButton sudoSuRadio =
		new JRadioButton("sudo + su");
	JLabel sftpPathLabel =
		new JLabel("Path to \"sftp-server\": ");
	/**
	 * Editable, so a path outside the built-in SftpServerFinder.SERVERS candidates that fill its
	 * model can be typed in.
	 */
	final JComboBox<SftpServerCandidate> serverCombo;
	private JButton autoDetectButton = new JButton("Auto-detect");
	JLabel passwordHint = new JLabel(GuiUtils.HELP_ICON);
	JLabel loginHint = new JLabel(GuiUtils.HELP_ICON);
	JLabel pathHint = new JLabel(GuiUtils.HELP_ICON);

	/**
	 * Reset to false on each editSettings call and cleared again by CancelAction; editSettings
	 * returns settings only when it is true.
	 */
	boolean confirmed = false;

	public SftpSudoDialog(RemoteManagerPanel context) {
		// The owner is the context's dialog, and the true flag makes this dialog modal, which
		// editSettings relies on to block in setVisible.
		super(context.getDialog(), "SFTP sudo/su (user substitution)", true);
		this.context = context;
		parentDialog = this.context.getDialog();

		// Build server combo list
		serverCombo = new JComboBox<>(new DefaultComboBoxModel<SftpServerCandidate>(
				SftpServerFinder.SERVERS));
		serverCombo.setEditable(true);
		// The document listener is attached only when the editor is a JTextField, so that typing a
		// path re-runs validation on each change.
		Component comp = serverCombo.getEditor().getEditorComponent();
		if (comp instanceof JTextField) {
			((JTextField)comp).getDocument().addDocumentListener(
					GuiUtils.toDocumentListener(
							new ComboEditorListener(this)));
		}
		serverCombo.setRenderer(new ServerCandidateRenderer(this));

		// Substitution mode
		noneRadio.addItemListener(new SubstitutionModeListener(this));
		noneRadio.setSelected(true);
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		JPanel panel0 = new JPanel(new GridBagLayout());
		JLabel lblUserSubs =new JLabel("User substitution: ");
		lblUserSubs.setHorizontalAlignment(JLabel.LEFT);
		panel0.add(lblUserSubs, c);
		c.weightx = 100;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel0.add(noneRadio, c);
		panel0.add(sudoRadio, c);
		panel0.add(sudoSuRadio, c);
		// Grouping makes the three radios mutually exclusive. Only noneRadio carries the mode
		// listener, so switching to either sudo mode reaches it as a DESELECTED event.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(noneRadio); modeGroup.add(sudoRadio); modeGroup.add(sudoSuRadio);

		// User panel
		JPanel panel1 = new JPanel();

		newUserLabel.setHorizontalAlignment(JLabel.LEFT);

		userField.getDocument().addDocumentListener(
				GuiUtils.toDocumentListener(
						new UserFieldListener(this)));

		UiHelper.layoutRow(panel1,	new Component[] { newUserLabel, userField }, 1);

		// Options panel
		JPanel panel2 = new JPanel();

		passwordHint.setToolTipText("<HTML>Check this option if 'sudo' and/or 'su' requires you to enter your password (configurable using sudoers file)."
				+ "<BR>If you use a login/password authentication, you will not have to enter your password for sudo/su."
				+ "<BR>If you use a private key authentication, you will have to enter your password if LogMX doesn't know it yet.</HTML>");
		providePasswordCheck.setToolTipText("<HTML>Check this option if 'sudo' and/or 'su' requires you to enter your password (configurable using sudoers file)."
				+ "<BR>If you use a login/password authentication, you will not have to enter your password for sudo/su."
				+ "<BR>If you use a private key authentication, you will have to enter your password if LogMX doesn't know it yet.</HTML>");

		loginHint.setToolTipText("Check this option if you want to use an environment similar to a real login (e.g. environment variables)");
		simulateLoginCheck.setToolTipText("Check this option if you want to use an environment similar to a real login (e.g. environment variables)");

		JPanel rowPass = new JPanel(
				new FlowLayout(FlowLayout.LEFT));
		rowPass.add(providePasswordCheck);
		rowPass.add(passwordHint);
		JPanel rowLogin = new JPanel(
				new FlowLayout(FlowLayout.LEFT));
		rowLogin.add(simulateLoginCheck);
		rowLogin.add(loginHint);

		UiHelper.layoutRow(panel2,
				new Component[] { rowPass, rowLogin  }, -1);

		// SFTP path panel
		JPanel panel3 = new JPanel();
		pathHint.setToolTipText("<HTML>Absolute path to the binary file \"sftp-server\" is required in order to open an SFTP session as a different user."
				+ "<BR>This is the path to the SFTP server located on the host you want to make an SFTP connection."
				+ "<BR>If you are not sure about your path, please use the \"Auto-detect\" button at the right to try to automatically detect this path,"
				+ "<BR>and also to get instructions to find it manually if auto-detect fails.</HTML>");
		pathHint.setBorder(new EmptyBorder(0,7,0,7));
		autoDetectButton.addActionListener(new AutoDetectListener(this));
		UiHelper.layoutRow(panel3,
				new Component[] { sftpPathLabel, serverCombo, pathHint, autoDetectButton }, 1);

		// Center
		JPanel centerPanel = new JPanel(new GridLayout(4,1,5,5));
		centerPanel.add(panel0);
		centerPanel.add(panel1);
		centerPanel.add(panel2);
		centerPanel.add(panel3);

		// Note at the bottom
		JPanel bottomPanel = new JPanel();
		JLabel lblHint = new JLabel(GuiUtils.INFO_ICON);
		bottomPanel.setBorder(new EmptyBorder(30,0,0,0));
		lblHint.setBorder(new EmptyBorder(0,0,0,8));
		JTextArea areaNote = new JTextArea("You can use this feature if the log file to open can only be read by a user who cannot open an SFTP connection (sometimes \"root\", \"apache\", \"oracle\", ...)");
		areaNote.setFont(areaNote.getFont().deriveFont(areaNote.getFont().getSize()-1f));
		areaNote.setLineWrap(true);
		areaNote.setWrapStyleWord(true);
		areaNote.setEditable(false);
		areaNote.setOpaque(false);
		UiHelper.layoutRow(bottomPanel,
				new Component[] { lblHint, areaNote }, 1);

		JPanel mainPanel = new JPanel(new BorderLayout(0, 0));
		mainPanel.setBorder(new EmptyBorder(10, 10 ,10 ,10));
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		// Updates initial GUI state
		updateFieldStates();

		// Add Actions
		okButton.addActionListener(
				new SudoOkListener(this));

		CancelAction cancelAction =
			new CancelAction(this, "Cancel"); 
		JButton cancelButton = new JButton(cancelAction);

		// Add buttons to the content pane
		JPanel buttonsPanel = new JPanel(
				new FlowLayout(FlowLayout.RIGHT));

		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);

		// Add needed components
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		// Add Bindings
		// Enter triggers the "OK" button
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);

		// Key binding for "Cancel" (= link button to Action)
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);

		// Dialog size
		setSize(650, 300);
		// The minimum equals the initial size, so the dialog can grow but not shrink below 650 x
		// 300.
		setMinimumSize(new Dimension(650, 300));
		GuiUtils.centerOver(this, parentDialog);
	}

	/**
	 * Called on every mode change and on every edit of the user or path text. In none mode, OK is
	 * always enabled and both fields are reset to white. In a sudo mode, OK needs a non-blank user
	 * and a non-blank path, and each blank field is painted with ERROR_COLOR. Example: a user of "
	 * " trims to empty, so hasUser is false, the user field turns red and OK is disabled even if
	 * the path is filled.
	 */
	protected final void updateFieldStates() {
		// Requires the combo's editor component to be a JTextComponent; any other editor makes
		// this cast throw ClassCastException.
		JTextComponent editField =
			(JTextComponent)serverCombo.getEditor().getEditorComponent();
		boolean enabled;
		// When nothing is filled in, the "OK" button must
		// be disabled to prevent user mistake.
		if (noneRadio.isSelected()) {
			// Reset data to "no error" for next time
			userField.setBackground(Color.WHITE);
			editField.setBackground(Color.WHITE);
			// Auto-detect stays disabled in none mode, where no path is required.
			autoDetectButton.setEnabled(false);
			enabled = true;
		} else {
			boolean hasUser =
				userField.getText().trim().length() != 0;
			boolean hasPath =
				editField.getText().trim().length() != 0;
			userField.setBackground(hasUser ? Color.WHITE : GuiUtils.ERROR_COLOR);
			editField.setBackground(hasPath ? Color.WHITE : GuiUtils.ERROR_COLOR);
			autoDetectButton.setEnabled(true);
			enabled = hasUser && hasPath;
		}
		okButton.setEnabled(enabled);
		editField.setBorder(userField.getBorder()); // same border as the user field
	}

	/**
	 * Returns the edited settings on confirm, or null on cancel or when the connection has no URLs
	 * or no host. A null argument opens the dialog in none mode with an empty user field and both
	 * options unchecked. Only the first URL from context is used.
	 */
	public final SudoSettings editSettings(SudoSettings sudoSettings) {
		// Check URLs
		LogURL[] urls = context.getUrls();
		if (urls == null || urls.length == 0) {
			DialogUtils.showWarning("Missing user/host information for connection. Please set them before getting back.", parentDialog);
			return null;
		}
		currentUrl = urls[0];

		// Host of the connection
		LogURLParameter param = currentUrl.getParameter("Host");
		if (param == null || param.getValue() == null) {
			DialogUtils.showWarning("Missing host information for connection. Please set them before getting back.", parentDialog);
			return null;
		}
		String targetHost = param.getValue().toString();
		// The saved sftp-server path is keyed by host name and wrapped in a candidate with an
		// empty description. With no saved entry the candidate is null, which clears the combo's
		// selection.
		String sftpServer = AppConfig.sftpServerBinFileLocations.get(targetHost);
		SftpServerCandidate candidate = sftpServer == null ? null : new SftpServerCandidate(sftpServer, "");
		serverCombo.setSelectedItem(candidate);

		// Initialization
		confirmed = false;

		// Determine initial content
		if (sudoSettings == null) {
			noneRadio.setSelected(true);
		} else {
			if (sudoSettings.mode == SudoMode.NONE) {
				noneRadio.setSelected(true);
			}else if (sudoSettings.mode == SudoMode.SUDO) {
				sudoRadio.setSelected(true);
			}else if (sudoSettings.mode == SudoMode.SUDO_SU) {				
				sudoSuRadio.setSelected(true);
			} else {
				System.err.println("Invalid sss option");
			}
		}

		// Fill in all fields
		userField.setText(sudoSettings == null ? null : sudoSettings.user);
		providePasswordCheck.setSelected(sudoSettings == null ? false : sudoSettings.askPassword);
		simulateLoginCheck.setSelected(sudoSettings == null ? false : sudoSettings.loginShell);

		// Display dialog modally
		setVisible(true);

		// Save data
		Object selected = serverCombo.getSelectedItem();
		// The path is stored for the host after the dialog closes, whether the user confirmed or
		// cancelled; nothing is stored when the combo has no selection.
		if (selected != null)
			AppConfig.sftpServerBinFileLocations.put(targetHost, selected.toString());

		// Return data to the caller
		if (confirmed)
			return toValue(this);

		// Cancel: return nothing, dialog data is ignored
		return null;
	}

	/**
	 * Builds a fresh SudoSettings from the widgets of dlg, which editSettings passes as this
	 * dialog. The user text is copied as typed, without the trimming that validation applies.
	 */
	SudoSettings toValue(SftpSudoDialog dlg) {
		SudoSettings sudoSettings = new SudoSettings();
		
		// first radio
		if (dlg.noneRadio.isSelected()) {
			sudoSettings.mode = SudoMode.NONE;
		}else if (dlg.sudoRadio.isSelected()) {
			sudoSettings.mode = SudoMode.SUDO;
		}else if (dlg.sudoSuRadio.isSelected()) {				
			sudoSettings.mode = SudoMode.SUDO_SU;
		} else {
			System.err.println("Invalid gss option");
		}
		
		sudoSettings.user = dlg.userField.getText();
		sudoSettings.askPassword = dlg.providePasswordCheck.isSelected();
		sudoSettings.loginShell = dlg.simulateLoginCheck.isSelected();
		return sudoSettings;
	}
}
