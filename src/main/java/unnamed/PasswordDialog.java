/*
 * Builds a modal prompt for the password (or other secret named by name) of a user on a host, with
 * OK and Cancel buttons, a remember checkbox and a private-key link. askPassword shows the dialog,
 * blocks until it closes, then returns the entry encrypted by PasswordCipher, or null if cancelled
 * stays true; isRemembered reads the checkbox afterwards.
 */
package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

public final class PasswordDialog extends JDialog
{
	private JButton okButton = null;
	private String userName = null;
	/**
	 * Read by askPassword once the modal dialog closes; it stays true unless something clears it
	 * while the dialog is showing.
	 */
	boolean cancelled = false;
	private JPasswordField passwordField = new JPasswordField();
	private JCheckBox rememberBox = null;

	public PasswordDialog(String userName, String host, String type, String name)
	{
		// Modal, so setVisible in askPassword blocks until the dialog is hidden.
		super(MainWindow.getInstance(), "Connection " + name, true);

		// User name
		this.userName = userName;

		// Remember
		rememberBox = new JCheckBox("Remember this " + name);

		// Build password prompter
		JPanel messagePanel = new JPanel(new BorderLayout(2, 5));
		messagePanel.add(new JLabel("Please enter " + this.userName + "'s " + name + " for [" + type + "] on [" + host + "]:"),
				BorderLayout.CENTER);
		messagePanel.add(passwordField, BorderLayout.SOUTH);

		JPanel push = new JPanel(new BorderLayout(15, 2));
		push.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		push.add(messagePanel, BorderLayout.CENTER);
		JLabel p = new JLabel(GuiUtils.QUESTION_ICON);
		push.add(p, BorderLayout.WEST);

		// Create and register buttons
		okButton = new JButton("OK");
		okButton.addActionListener(new OkAction(this));
		PasswordCancelAction cancelAction = new PasswordCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 12, 2));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// Remember
		JPanel rememberPanel = new JPanel(new BorderLayout());
		rememberBox.setBorder(new EmptyBorder(2, 8, 5, 2));
		JEditorPane privateKeyPane = GuiUtils.createHtmlPane("<A href=\"\">Want to use Private Key?</A>", false);
		privateKeyPane.setSelectionColor(new Color(0,0,0,0));
		privateKeyPane.setBorder(new EmptyBorder(1, 0, 0, 10));
		privateKeyPane.addHyperlinkListener(new PrivateKeyLinkListener(this));
		rememberPanel.add(rememberBox, BorderLayout.WEST);
		rememberPanel.add(privateKeyPane, BorderLayout.EAST);

		// Finalize
		getContentPane().add(push, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.CENTER);
		getContentPane().add(rememberPanel, BorderLayout.SOUTH);
		okButton.setDefaultCapable(true);
		// Enter fires OK, and Escape runs the same action as the Cancel button.
		getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);

		// Sizing must happen before centering, so centerOver uses the final size.
		pack();
		GuiUtils.centerOver(this, MainWindow.getInstance());
	}

	/**
	 * Display a modal dialog on which user enters its password.
	 * @return Encrypted password entered by user, or null if cancelled.
	 */
	public final String askPassword()
	{
		// Preset to true so any close that does not clear the flag counts as a cancel.
		cancelled = true;
		setVisible(true);
		if (cancelled)
			return null;
		try
		{
			// PasswordCipher.encrypt zeroes the char array it gets and returns hex ciphertext
			// followed by 48 hex characters of key.
			return PasswordCipher.encrypt(passwordField.getPassword());
		}
		catch (Exception e)
		{
			// Encryption failures are rethrown unchecked, so callers never see a null for an
			// error.
			throw new RuntimeException("Unable to encrypt password", e);
		}
	}

	public final boolean isRemembered()
	{
		return rememberBox.isSelected();
	}
}
