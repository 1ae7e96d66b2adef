/*
 * OK button handler of OptionsDialog: closes it as confirmed, so showAndGetSelection returns the
 * checked options.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener
	implements ActionListener
	{
	
	private OptionsDialog dialog;
	
	ConfirmListener(OptionsDialog dialog){this.dialog=dialog;}
	
	@Override
	public final void actionPerformed(ActionEvent e){dialog.close(true);}
	
	}
