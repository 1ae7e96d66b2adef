/*
 * Cancel action of the parsers options dialog: sets confirmed to false, then disposes the dialog;
 * the OK listener does the same with true.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ParsersOptionsCancelAction extends AbstractAction {
	private ParsersOptionsDialog dialog;
	ParsersOptionsCancelAction(ParsersOptionsDialog d, String s)
	{
		super(s);
		this.dialog= d;
	}
	
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.confirmed = false;
    this.dialog.dispose();
  }
}
