package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.LogLevel;

/**
 * The listener of the buttons to move up or down a level.
 */
final class MoveLevelListener
		implements ActionListener {

	private LogLevelsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The levels panel.
	 */
	MoveLevelListener( LogLevelsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		int delta = e.getSource() == this.owner.moveUpButton ? 1 : -1;
		LevelTreeNode selectedNode = this.owner.levelList.getSelectedNode();
		if( selectedNode != null && ! selectedNode.isGroup() ) {
			LogLevel selectedLevel = selectedNode.getEntry();
			selectedLevel.level += delta;
			this.owner.modified = true;
			this.owner.levelList.resetLevels();
			this.owner.levelList.selectLevel( selectedLevel );
		}
	}
}
