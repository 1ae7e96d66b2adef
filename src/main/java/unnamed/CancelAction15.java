package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction15 extends AbstractAction {
	private ParsersOptionsDialog dialog;
	CancelAction15(ParsersOptionsDialog d, String s)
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
