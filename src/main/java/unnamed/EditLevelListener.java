package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener of the "Edit level" button.
 */
final class EditLevelListener
		implements ActionListener {

	private LogLevelsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The levels panel.
	 */
	EditLevelListener( LogLevelsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		this.owner.editLevel();
	}
}
