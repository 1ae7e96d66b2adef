/*
 * Opens the new parser dialog of the owning parser panel when its action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditParserListener implements ActionListener {
	
	private ParserPanel owner;
	
	EditParserListener(ParserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		owner.showNewParserDialog();
	}
}
