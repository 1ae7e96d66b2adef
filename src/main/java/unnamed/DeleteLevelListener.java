/*
 * Removes the selected levels from the tree after a yes/no confirmation and marks the levels tab
 * modified.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.tortaria.logmx.util.DialogUtils;

/**
 * Action listener of the "Delete level" button.
 */
final class DeleteLevelListener
		implements ActionListener {

	private LogLevelsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The levels panel.
	 */
	DeleteLevelListener( LogLevelsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		int answer = DialogUtils.askQuestion(
				"Remove this(these) level(s)?", this.owner.parent );

		// Any answer other than yes, including closing the dialog, leaves the levels untouched.
		if( answer == JOptionPane.YES_OPTION ) {
			this.owner.modified = true;
			this.owner.levelList.removeSelected();
			this.owner.levelList.refresh();
		}
	}
}
