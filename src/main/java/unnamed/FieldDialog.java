/*
 * Shows a modal dialog in which the user names a user-defined field and picks its type code from a
 * fixed list. `edit` fills the inputs from an existing spec or from defaults, then blocks on
 * `setVisible` until the OK listener, the Cancel action or the Escape key disposes the dialog.
 * Those handlers report their outcome through the shared `confirmed` flag, which `edit` reads once
 * the dialog has closed. Only a confirmed edit produces a new `FieldOption`; otherwise `edit`
 * returns null.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog for specifying a user-defined field.
 */
public final class FieldDialog extends JDialog{
	
	/**
	 * Parent dialog, used only to center this dialog over it.
	 */
	private final JDialog owner;
	private JButton okButton=new JButton("OK");
	private JTextField nameField=new JTextField();
	private final JComboBox<Character> typeBox;
	/**
	 * Package-private so that `FieldOkListener` and `FieldCancelAction` can set it before they
	 * dispose the dialog.
	 */
	boolean confirmed=false;

	/**
	 * Creates the dialog.
	 * @param _owner parent dialog.
	 */
	public FieldDialog(JDialog _owner) {
		// The final `true` makes the dialog modal, so `setVisible(true)` in `edit` does not return
		// until the dialog is closed.
		super(_owner,"User-defined field",true);
		owner=_owner;
		
		// Type codes are stored as single characters; index 0, 's', is the default for a new
		// field.
		typeBox=new JComboBox<Character>(new Character[]{'s','i','d'});
		typeBox.setEditable(false);
		// The renderer turns each code into a readable type name for the list.
		typeBox.setRenderer(new FieldTypeRenderer(this));
		
		JPanel panel=new JPanel();
		
		JLabel nameLabel=new JLabel("Field name:",JLabel.RIGHT);
		JLabel typeLabel=new JLabel("Field type:",JLabel.RIGHT);
		
		// layout the UI components
		GridBagConstraints constraints=new GridBagConstraints();
		constraints.insets=new Insets(5,5,5,5);
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.anchor=GridBagConstraints.CENTER;
		
		UiHelper.layoutGrid(panel,new Component[][]{
			{nameLabel,nameField},
			{typeLabel,typeBox},
		},1,constraints);

		// add the buttons
		
		okButton.addActionListener(new FieldOkListener(this));
		FieldCancelAction cancelAction=new FieldCancelAction(this,"Cancel");
		JButton cancelButton=new JButton(cancelAction);
		JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(panel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);

		// bind enter and escape
		
		okButton.setDefaultCapable(true);
		// Pressing Enter anywhere in the dialog fires OK.
		getRootPane().setDefaultButton(okButton);
		// Escape runs the same action as the Cancel button, so both paths clear `confirmed`.
		UiHelper.bindEscapeAction(getRootPane(),cancelAction);
		
		// size and position the dialog
		
		setSize(300,150);
		setMinimumSize(new Dimension(300,150));
		GuiUtils.centerOver(this,owner);
	}

	/**
	 * Shows the dialog and if the user confirms, returns a new
	 * field spec object.
	 * @param spec field spec to edit.
	 * @return the field spec or <code>null</code>.
	 */
	public final FieldOption edit(FieldOption spec) {
		// Reset on every call because the dialog is reused; closing the window by other means then
		// also yields null.
		confirmed=false;
		
		// initialise the UI
		
		if(spec==null) {
			// With no spec to edit, the name is cleared and the first type code is selected.
			nameField.setText(null);
			typeBox.setSelectedIndex(0);
		}
		else {
			// An existing spec's label and kind prefill the inputs; the passed spec itself is
			// never modified.
			nameField.setText(spec.label);
			typeBox.setSelectedItem(spec.kind);
		}
		
		// user edits the dialog
		
		setVisible(true);
		
		// retrieve the updated values
		
		if(confirmed) {
			// Reached only after the modal dialog has closed; a fresh spec is built from the
			// current inputs.
			FieldOption newSpec=new FieldOption(99);
			newSpec.label=nameField.getText();
			newSpec.kind=(Character)typeBox.getSelectedItem();
			return newSpec;
		}
		
		// Cancelled or closed without OK.
		return null;
	}
}
