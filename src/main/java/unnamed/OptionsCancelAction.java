/*
 * Cancel button and Escape action of OptionsDialog: closes the dialog unconfirmed, so
 * showAndGetSelection returns null.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OptionsCancelAction
	extends AbstractAction
	{
	
	private OptionsDialog dialog;
	
	OptionsCancelAction(OptionsDialog dialog, String name){super(name);this.dialog=dialog;}
	
	@Override
	public final void actionPerformed(ActionEvent e){dialog.close(false);}
	
	}
