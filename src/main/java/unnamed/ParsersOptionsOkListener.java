/*
 * OK handler of the parsers options dialog: sets confirmed to true and disposes the dialog,
 * mirroring the cancel action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParsersOptionsOkListener implements ActionListener {
	private ParsersOptionsDialog dialog;
	ParsersOptionsOkListener(ParsersOptionsDialog d) {
		this.dialog= d;
	}
	
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.confirmed = true;
    this.dialog.dispose();
  }
}
