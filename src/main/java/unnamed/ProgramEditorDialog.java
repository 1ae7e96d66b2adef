/*
 * Modal dialog that edits an external application or, in alert mode, sound settings. edit builds
 * the object, loads it into the text fields and blocks on setVisible. While the dialog is open,
 * listeners on the fields and buttons keep the OK button's state current and fill fields. finish
 * either writes the trimmed fields back into the object or leaves it alone, then disposes the
 * dialog so that edit returns the object or null. Alert mode drops the name row and the name
 * check.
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.business.ExternalApp;
import com.tortaria.logmx.business.SoundSettings;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class ProgramEditorDialog extends JDialog {
	/**
	 * Object created by edit and written by finish; for an existing application it is the result
	 * of that application's clone.
	 */
	private ExternalApp current = null;
    final boolean isAlert;

	JButton okButton = new JButton("OK");
	JTextField nameField = new JTextField();
	/**
	 * The item texts after the placeholder must equal the strings TemplateSelectListener compares,
	 * or choosing them does nothing. The placeholder matches none of those strings.
	 */
	JComboBox<String> templateBox = new JComboBox<>(new String[]{

		"    ---  pick one  ---",
		"Linux/Mac shell script (without any parameter)",
		"Linux/Mac shell script (with 1 parameter)",
		"Linux/Mac shell script (with N parameters)",
		"Windows batch script (without any parameter)",
		"Windows batch script (with 1 parameter)",
		"Windows batch script (with N parameters)",
		"Windows PowerShell script (without any parameter)",
		"Windows PowerShell script (with 1 parameter)",
		"Windows PowerShell script (with N parameters)",
	});
	JTextField programField = new JTextField();
	private JTextField parametersField = new JTextField();
	JTextField directoryField = new JTextField();
    /**
     * True unless finish(false) ran during the current edit; edit reads it after the modal dialog
     * closes.
     */
    private boolean cancelled = false;

	/**
	 * Constructor
	 */
	public ProgramEditorDialog(JDialog parent, boolean isAlert) {

		// The dialog is modal, so setVisible in edit blocks until the dialog is disposed.
		super(parent, isAlert ? "Program alert editor" : "External application editor", true);

        this.isAlert = isAlert;

		// fields panel
        JLabel nameLabel = new JLabel("Name: ", JLabel.RIGHT);
		JLabel programLabel = new JLabel("Program: ", JLabel.RIGHT);
		JLabel parametersLabel = new JLabel("Parameters: ", JLabel.RIGHT);
		JLabel directoryLabel = new JLabel("Execution directory: ", JLabel.RIGHT);

		// Both document listeners re-run the OK check on every change. The program listener also
		// fills an empty execution directory with the parent of an existing program file.
		nameField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new DocumentValidateListener(this)));
		programField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new PathChangeListener(this)));
		templateBox.addItemListener(new TemplateSelectListener(this));

		JButton browseProgramButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
		browseProgramButton.addActionListener(new BrowseProgramListener(this));

		JButton browseDirectoryButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
		browseDirectoryButton.addActionListener(new EditorOkListener(this));

		// associate hints to parameters field
		JPanel paramsHintPanel = new JPanel(new GridLayout(2, 1, 0, 0));
		Font hintFont = browseDirectoryButton.getFont().deriveFont(Font.ITALIC, 10.0f);
		JLabel hint1 = new JLabel("%e = log entry");
		hint1.setFont(hintFont);
		hint1.setForeground(Color.DARK_GRAY);
		JLabel hint2 = new JLabel("%f = log file");
		hint2.setFont(hintFont);
		hint2.setForeground(Color.DARK_GRAY);
		paramsHintPanel.add(hint1);
		paramsHintPanel.add(hint2);

		JPanel fieldsPan = new JPanel();
		fieldsPan.setBorder(new EmptyBorder(4, 4, 20, 4));

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weighty = 100.0;


		final Component[] namePanel = new Component[] { nameLabel, nameField };
		final Component[] programPanel  = new Component[] { programLabel, programField, browseProgramButton };
		// Each array is one row: a label, its field and an optional third component.
		final Component[] parametersPanel  = new Component[] { parametersLabel, parametersField, paramsHintPanel };
		final Component[] directoryPanel = new Component[] { directoryLabel, directoryField, browseDirectoryButton };

		final Component[][] components;

		// Alerts have no name row, which is also why the alert dialog is 30 pixels shorter.
		if (isAlert) {
			components = new Component[][] {
                // name not used for alerts
				programPanel,
				parametersPanel,
				directoryPanel,
			};

		} else {
			components = new Component[][] {
				namePanel,
				programPanel,
				parametersPanel,
				directoryPanel,
			};
		}

		UiHelper.layoutGrid(fieldsPan, components, 1, gbc);

		JLabel messageLabel = new JLabel("Use template: ", JLabel.RIGHT);

		JLabel iconLabel = new JLabel(GuiUtils.INFO_ICON);

		JPanel tmpPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmpPan.add(messageLabel);
		tmpPan.add(templateBox);

		iconLabel.addMouseListener(new HelpTextClickListener(this));

		// Starts disabled. The setText calls in edit fire the document listeners, which enable it
		// once the required fields are non-empty.
		okButton.setEnabled(false);
		okButton.addActionListener(new EditorCancelListener(this));

		// cancel action
		Action closeAction = new EditorSaveAction(this, "Cancel");
		JButton cancelButton = new JButton(closeAction);

		// buttons right aligned
		JPanel go = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		go.add(okButton);
		go.add(cancelButton);

		JPanel iconPanel = new JPanel(new GridBagLayout());
		iconPanel.add(iconLabel, new GridBagConstraints());

		// message & go panel
		JPanel southPan = new JPanel(new BorderLayout());
		southPan.add(tmpPan, BorderLayout.WEST);
		southPan.add(iconPanel, BorderLayout.CENTER);
		southPan.add(go, BorderLayout.EAST);

		// build dialog
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fieldsPan, BorderLayout.CENTER);
		getContentPane().add(southPan, BorderLayout.SOUTH);

		okButton.setDefaultCapable(true);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);

		// Escape runs the same action as the Cancel button.
		UiHelper.bindEscapeAction(getRootPane(), (AbstractAction) closeAction);

		// Gives 185 pixels for alerts and 215 with the name row; the minimum size keeps the alert
		// height.
		int height = 155 + 30 + (isAlert ? 0 : 30);
		setSize(700, height);
		setMinimumSize(new Dimension(600, 155 + 30));
		GuiUtils.centerOver(this, parent);
	}


	/**
	 * Shows the dialog to edit a copy of the given application (or a new one);
	 * returns null if cancelled
	 */
	public final ExternalApp edit(ExternalApp initialExternalApp) {
		// An existing application is cloned. A null argument yields a new SoundSettings in alert
		// mode or a new ExternalApp otherwise.
		current = (initialExternalApp != null
				? (ExternalApp)initialExternalApp.clone()
				: (isAlert
						? new SoundSettings()
						: new ExternalApp()));

		// The name field stays empty for alerts, so finish stores an empty name for them.
		nameField.setText(isAlert ? null : current.name);
		programField.setText(current.path);
		parametersField.setText(current.arguments);
		directoryField.setText(current.workingDir);

		// Cancel is assumed until finish(false) says otherwise, so closing the window any other
		// way returns null. setVisible returns only after dispose.
		this.cancelled = true;
		setVisible(true);

		return cancelled ? null : current;
	}


	/**
	 * Stores the fields unless cancelled, then closes the dialog
	 */
	protected final void finish(boolean cancelled) {
		this.cancelled = cancelled;

		if (!cancelled) {
			current.name = nameField.getText().trim();
			current.path = programField.getText().trim();
			// Parameters are stored untrimmed, unlike the other fields, so leading or trailing
			// spaces are kept.
			current.arguments = parametersField.getText();
			current.workingDir = directoryField.getText().trim();
		}

		// Hides the dialog, which lets the blocked setVisible call in edit return.
		dispose();
	}


	/**
	 * setProgram
	 */
	final void setProgram(String programPath, String parameters) {
		// The directory is cleared last, so a directory that the program field's listener fills
		// during the first setText is wiped again.
		programField.setText(programPath);
		parametersField.setText(parameters);
		directoryField.setText(null);
	}


	/**
	 * Lets the user pick the execution directory
	 */
	final void browseDirectory() {
		JFileChooser chooser = new KeyAwareFileChooser(Application.currentFileDirectory(true));
		chooser.setDialogTitle("Choose a directory where to run program...");
		// Only directories can be picked. On approval the absolute path replaces the directory
		// field; otherwise the field is left as it is.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		int res = chooser.showDialog(this, "OK");

		if (res == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			directoryField.setText(selectedFile.getAbsolutePath());
		}
	}
}
