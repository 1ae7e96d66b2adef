/*
 * Modal dialog that edits three boolean settings held as static fields of AppConfig, and offers an
 * immediate flush of the recent-files list. The constructor builds the layout once and wires the
 * OK, Cancel and flush buttons, with Escape bound to the Cancel action. showDialog loads the
 * current settings into the check boxes and blocks while the dialog is visible. Afterwards it
 * writes the boxes back only if confirmed was set in the meantime.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public final class AdvancedOptionsDialog extends JDialog {
	private JButton okButton = null;
	private JCheckBox autoCheckBox = new JCheckBox("Automatically check for new version every week");
	private JCheckBox ignoreEmitterBox = new JCheckBox("Ignore log entries emitter (do not show emitters tree)");
	private JCheckBox nativeShortcutBox = new JCheckBox();
	private JButton flushButton = new FixedHeightButton2("Flush recent files list", new ImageIcon(UiHelper.picPath("btn_clean.png")));
	/**
	 * Reset to false by showDialog and read once the modal dialog closes; being package-visible,
	 * it can be set by other classes in this package.
	 */
	boolean confirmed = false;
	
	public AdvancedOptionsDialog(PreferencesDialog owner) {
		super(owner, "Advanced options", true);
		// Which Menu Key text to display?
		int key = com.tortaria.logmx.util.AppUtils.getToolkit().getMenuShortcutKeyMask();
		// Turns the extended Ctrl mask into the legacy CTRL_MASK, so the comparison below matches
		// either form and getKeyModifiersText gets a legacy modifier value.
		if(key == InputEvent.CTRL_DOWN_MASK) key = InputEvent.CTRL_MASK;
		// When the detected shortcut key is already Ctrl, the native-shortcut option is greyed
		// out, since ticking it would not change the key.
		if(key == InputEvent.CTRL_MASK) nativeShortcutBox.setEnabled(false);
		String menuKey = KeyEvent.getKeyModifiersText(key);
		// Init components
		nativeShortcutBox.setText("Use native keyboard shortcut key (detected: <"+menuKey+">) instead of <Ctrl>  [needs restart]");
		flushButton.addActionListener(new ClearRecentFilesListener(this));
		okButton = new JButton("OK");
		okButton.addActionListener(new AdvancedOptionsOkListener(this));
		AdvancedOptionsCancelAction cancelAction = new AdvancedOptionsCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);
		// Build layout
		JPanel center = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(4,10,4,10);
		UiHelper.layoutGrid(
			center,
			new Component[][] {
				{autoCheckBox},
				{ignoreEmitterBox},
				{nativeShortcutBox},
				{flushButton}
			},
			-1,
			gbc
		);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		// Main layout
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Default button and ESC
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);
		// Escape triggers the same action object as the Cancel button, so both run identical code.
		UiHelper.bindEscapeAction(getRootPane(), (AbstractAction) cancelAction);
		pack();
		// Set after pack: if the packed size is smaller than 580 by 210, the window grows to that
		// size, and it cannot be resized below it.
		setMinimumSize(new Dimension(580,210));
		com.tortaria.logmx.util.gui.GuiUtils.centerOver(this, owner);
	}
	public final boolean showDialog() {
		// Cleared on every call so a confirmation from an earlier showing is not reused.
		confirmed = false;
		autoCheckBox.setSelected(com.tortaria.logmx.AppConfig.checkForNewVersion);
		ignoreEmitterBox.setSelected(com.tortaria.logmx.AppConfig.ignoreEmitters);
		nativeShortcutBox.setSelected(com.tortaria.logmx.AppConfig.useNativeKeyboardShortcutKey);
		// Blocks until the dialog is hidden, because it was created modal.
		setVisible(true);
		// Settings change only on confirmation. The flush button is outside this rule, because its
		// listener clears the recent files at once.
		if(confirmed) {
			com.tortaria.logmx.AppConfig.checkForNewVersion = autoCheckBox.isSelected();
			com.tortaria.logmx.AppConfig.ignoreEmitters = ignoreEmitterBox.isSelected();
			com.tortaria.logmx.AppConfig.useNativeKeyboardShortcutKey = nativeShortcutBox.isSelected();
		}
		return confirmed;
	}
}
