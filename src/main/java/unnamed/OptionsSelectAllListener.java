/*
 * Calls the options dialog's setAllSelected with true when fired by the button given at
 * construction and false for any other source.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class OptionsSelectAllListener
	implements ActionListener
	{
	
	private OptionsDialog dialog;
	private JButton button;

	OptionsSelectAllListener(OptionsDialog dialog, JButton button)
		{ this.dialog = dialog; this.button = button; }
	
	@Override
	public final void actionPerformed(ActionEvent e)
		{ dialog.setAllSelected(e.getSource() == button); }

	}
