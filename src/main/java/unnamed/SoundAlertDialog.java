/*
 * Modal editor for a sound alert held in a FocusSettings object: enabled records whether the
 * default system sound is used, and label holds the sound file path. edit() loads both values into
 * the checkbox and the path field, then blocks on the dialog. DefaultSoundToggleListener,
 * SoundFieldsUpdater, BrowseSoundListener and TestSoundListener react to the user. SoundOkListener
 * and SoundCancelAction both end in finish, which writes back only on OK.
 */
package unnamed;

import com.tortaria.logmx.business.FocusSettings;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public final class SoundAlertDialog extends JDialog {
	
    private FocusSettings settings = null;
	JButton okButton = new JButton("OK");
	JCheckBox useDefaultCheckBox = new JCheckBox("Use default System sound");
	JTextField soundFileField = new JTextField();
	private JButton testButton = null;

	/* Cancellation flag */
	private boolean cancelled = false;
	
	/**
	 * Constructor.
	 * 
	 * @param dlg The owner dialog.
	 */
	public SoundAlertDialog(JDialog dlg, FocusSettings settings) {
		super(dlg, "Sound alert editor", true);
		this.settings = settings;

		// File panel
		JLabel soundFileLbl = new JLabel("Sound file: ", SwingConstants.RIGHT);
		JButton browseSoundFileButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
		browseSoundFileButton.addActionListener(new BrowseSoundListener(this));

		// Test button
		testButton = new JButton("Test sound");
		// Testing plays the current choice without saving it.
		testButton.addActionListener(new TestSoundListener(this));

		// Use default checkbox
		useDefaultCheckBox.addItemListener(new DefaultSoundToggleListener(this, browseSoundFileButton, soundFileLbl));

		// Fields update DocumentListener
		DocumentListener dl = GuiUtils.toDocumentListener(new SoundFieldsUpdater(this));
		// Only the path field is watched here; checkbox changes re-check OK through
		// DefaultSoundToggleListener, which repeats the same test.
		soundFileField.getDocument().addDocumentListener(dl);
		
		// Fields panel
		JPanel fieldsPanel = new JPanel(new GridBagLayout());
		fieldsPanel.setBorder(new EmptyBorder(4,4,4,4));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2,2,2,2); gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE; gbc.weightx = 0; gbc.weighty = 100;
		// The checkbox spans all three columns of row 0. Row 1 holds the label, the path field and
		// the browse button, and only the field takes extra width.
		gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 3;
		fieldsPanel.add(useDefaultCheckBox, gbc);
		gbc.fill = GridBagConstraints.HORIZONTAL; gbc.gridwidth = 1;
		gbc.gridy = 1; gbc.gridx = 0; fieldsPanel.add(soundFileLbl, gbc);
		gbc.gridx = 1; gbc.weightx = 1; fieldsPanel.add(soundFileField, gbc);
		gbc.weightx = 0; gbc.gridx = 2; fieldsPanel.add(browseSoundFileButton, gbc);

		// Ok button
		okButton.setEnabled(false);
		// OK starts disabled; it is enabled by the default checkbox or by a non-blank path.
		okButton.addActionListener(new SoundOkListener(this));

        // Cancel button
        AbstractAction cancelAction = new SoundCancelAction(this, "Cancel");
        JButton cancelButton = new JButton(cancelAction);

        // South panel
        JPanel southPanel = new JPanel(new BorderLayout(0, 0));
        JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel testPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        testPanel.add(testButton);
        okCancelPanel.add(okButton); okCancelPanel.add(cancelButton);
        southPanel.add(testPanel, BorderLayout.CENTER);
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
		setSize(550, 170);
		GuiUtils.centerOver(this, dlg);
	}

	/**
	 * Edits a sound alert definition.
	 * 
	 * @return true if the editing has been confirmed.
	 */
	public final boolean edit() {
		// Load the values
		useDefaultCheckBox.setSelected(settings.enabled);
		// The checkbox is set before the path. With enabled true, the item event disables the file
		// controls and enables OK. With enabled false on the unticked box, no event fires, so the
		// controls stay enabled and OK depends on whether the loaded label is non-blank.
		soundFileField.setText(settings.label);
		
		// Show the dialog
		cancelled = true;
		// Only finish(false) clears this flag, so closing the window counts as a cancel.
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
			settings.enabled = useDefaultCheckBox.isSelected();
			// With the default sound, label becomes null and any typed path is dropped; otherwise
			// the trimmed path is stored.
			settings.label = useDefaultCheckBox.isSelected() ? null : soundFileField.getText().trim();
		}
		dispose();
	}
}
