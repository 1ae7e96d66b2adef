package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener2 implements ActionListener {
	private ParsersOptionsDialog dialog;
	OkButtonListener2(ParsersOptionsDialog d) {
		this.dialog= d;
	}
	
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.confirmed = true;
    this.dialog.dispose();
  }
}
