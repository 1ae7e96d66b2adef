/*
 * Modal dialog that edits one LogLevel's name and color. The constructor builds a name field, a
 * JColorChooser whose first panel is a LevelColorChooser built from allLevels, and a preview box.
 * Name edits and color changes both route to updatePreview, and name edits also toggle OK. The
 * caller calls showDialog, which blocks while the dialog is visible; OkButtonListener calls
 * finish(false), which writes the name and color into the passed LogLevel itself before disposing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class LevelEditorDialog extends JDialog {
	/**
	 * The object being edited; finish writes into it directly, so the caller sees changes without
	 * copying anything back.
	 */
	private LogLevel level = null;

	/**
	 * Package-private so NameChangeTask can enable OK and read the name text.
	 */
	JButton okButton = null;
	JTextField nameField = new JTextField();
	/**
	 * Written by finish and read by showDialog once the modal setVisible call returns.
	 */
	boolean cancelled = false;
	private JColorChooser colorChooser = null;
	/**
	 * Four spaces give the opaque swatch a visible width.
	 */
	private JLabel newColorLabel = new JLabel("    ");
	private JLabel oldColorLabel = new JLabel("    ");
	private JTextArea previewArea = null;



	public LevelEditorDialog(PreferencesDialog parent, LogLevel level, Map<String, LogLevel> allLevels) {
		super(parent, "Log level editor", true);
		this.level = level;

		JPanel p1 = new JPanel(new BorderLayout());
		p1.add(new JLabel("Level name: ", SwingConstants.RIGHT), BorderLayout.WEST);
		p1.add(nameField, BorderLayout.CENTER);
		p1.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Level name"),
			BorderFactory.createEmptyBorder(4, 4, 4, 4)));

		LevelColorChooser levelColorChooser = new LevelColorChooser(this, allLevels);
		colorChooser = new JColorChooser(level.color);
		
		// The default panels are captured before removal so they can be re-added after the level
		// panel, which makes the level panel the first tab.
		AbstractColorChooserPanel[] arr1 = colorChooser.getChooserPanels();
		AbstractColorChooserPanel[] arr2 = arr1;
		for(AbstractColorChooserPanel t : arr1) {
			colorChooser.removeChooserPanel(t);
		}

		//Level chooser panel goes first, followed by the default panels
		colorChooser.addChooserPanel(levelColorChooser);
		// arr2 is the same array as arr1, so the default panels come back in their original order.
		for(AbstractColorChooserPanel t : arr2) {
			colorChooser.addChooserPanel(t);
		}

		// Any color change, from any chooser panel, refreshes the swatch and preview text.
		colorChooser.getSelectionModel().addChangeListener(new PreviewUpdateListener(this));

		Border preEntryBorder = BorderFactory.createLineBorder(MXTheme.secondary1, 1);
		JPanel p2 = new JPanel(new BorderLayout(4, 4));
		p2.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Preview"),
			BorderFactory.createEmptyBorder(4, 4, 4, 4)));

		newColorLabel.setOpaque(true);
		newColorLabel.setBorder(preEntryBorder);
		oldColorLabel.setOpaque(true);
		oldColorLabel.setBackground(level.color);
		oldColorLabel.setBorder(preEntryBorder);
		JPanel pq = new JPanel(new GridLayout(2, 2, 2, 4));
		pq.add(new JLabel("New color: ", SwingConstants.RIGHT));
		pq.add(newColorLabel);
		pq.add(new JLabel("Old color: ", SwingConstants.RIGHT));
		pq.add(oldColorLabel);

		boolean entriesGradient = AppConfig.entriesGradient;
		// The property is "true" only when entry gradients are off; otherwise null, which removes
		// it, so the preview follows the gradient setting.
		String noGradient = !entriesGradient ? "true" : null;
		previewArea = new JTextArea("");
		previewArea.putClientProperty("MXText.noGradient", noGradient);
		previewArea.setEditable(false);
		previewArea.setBorder(preEntryBorder);

		p2.add(pq, BorderLayout.WEST);
		p2.add(previewArea, BorderLayout.CENTER);
		// Runs before nameField gets its text, so this first preview quotes an empty name.
		updatePreview();

		// An empty panel hides the chooser's built-in preview; the Preview box below shows the
		// color instead.
		colorChooser.setPreviewPanel(new JPanel());
		colorChooser.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Level color"),
			BorderFactory.createEmptyBorder(4, 4, 4, 4)));

		okButton = new JButton("OK");
		// OK starts disabled; NameChangeTask enables it only while the trimmed name is non-empty.
		okButton.setEnabled(false);
		okButton.addActionListener(new OkButtonListener(this));
		// Added before setText below, so the initial name insertion also drives OK and the
		// preview.
		nameField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new NameChangeTask(this)));
		nameField.setText(level.name);
		// The <NO_LEVEL> entry keeps its name; only its color can be changed.
		nameField.setEnabled(!"<NO_LEVEL>".equals(level.name));

		LevelEditorCancelAction cancelAction = new LevelEditorCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);
		JPanel p4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p4.add(okButton);
		p4.add(cancelButton);

		p4.setBorder(new EmptyBorder(4, 4, 4, 4));
		JPanel p3 = new JPanel(new BorderLayout(0, 10));
		p3.add(p1, BorderLayout.NORTH);
		p3.add(colorChooser, BorderLayout.CENTER);
		p3.add(p2, BorderLayout.SOUTH);
		p3.setBorder(new EmptyBorder(8, 8, 0, 8));
		
		final LevelEditorDialog dialog_ = this;
		dialog_.getContentPane().setLayout(new BorderLayout());
		dialog_.getContentPane().add(p3, BorderLayout.CENTER);
		dialog_.getContentPane().add(p4, BorderLayout.SOUTH);
		
		dialog_.addWindowListener(new LevelEditorCloseListener(this));

		okButton.setDefaultCapable(true);
		// Enter activates OK through the root pane, but only while OK is enabled.
		dialog_.getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(dialog_.getRootPane(), (AbstractAction) cancelAction);

		dialog_.setSize(650, 480);
		GuiUtils.centerOver(dialog_, parent);
	}


	/**
	 * Displays this dialog in modal mode, and then returns true unless the user cancelled it.
	 */
	public final boolean showDialog() {
		// Reset before showing so a reused dialog does not report an earlier cancel.
		cancelled = false;
		setVisible(true);
		return !cancelled ? true : false;
	}

	/**
	 * With canceled true the level is left untouched; either way dispose hides the modal dialog
	 * and releases the waiting setVisible in showDialog.
	 */
	protected final void finish(boolean canceled) {
		cancelled = canceled;

		if (!canceled) {
			//Update entry...
			level.name = nameField.getText();
			level.color = colorChooser.getColor();
		}

		dispose();
	}

	/**
	 * Colors the swatch and preview area with the chooser's current color and quotes the current
	 * name, e.g. name WARN gives: This is a simple log entry message with level "WARN".
	 */
	final void updatePreview() {
		newColorLabel.setBackground(colorChooser.getColor());
		previewArea.setBackground(colorChooser.getColor());
		previewArea.setText("This is a simple log entry message with level \"" + nameField.getText() + "\"");
	}
}
