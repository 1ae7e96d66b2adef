/*
 * Clones the panel's currently selected level and names the copy "Copy of" plus the original name,
 * e.g. "ERROR" becomes "Copy of ERROR". It then adds the copy to the tree, marks the tab modified
 * and selects the copy.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.LogLevel;

/**
 * Action listener of the "Duplicate level" button.
 */
final class DuplicateLevelListener
		implements ActionListener {

	private LogLevelsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The levels panel.
	 */
	DuplicateLevelListener( LogLevelsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		LogLevel newLevel = (LogLevel) this.owner.selectedGroup.clone();
		newLevel.name = "Copy of " + newLevel.name;
		this.owner.modified = true;
		this.owner.levelList.addEntry( newLevel );
		this.owner.levelList.refresh();
		this.owner.levelList.selectLevel( newLevel );
	}
}
