/*
 * Handles the add button of the levels tab. It builds a blank level in the selected group and lets
 * the user edit it in a modal editor. Only when the editor is validated is the level added to the
 * tree and the panel marked modified.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.util.DialogUtils;

/**
 * Action listener of the "Add level" button.
 */
final class AddLevelListener
		implements ActionListener {

	private LogLevelsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The levels panel.
	 */
	AddLevelListener( LogLevelsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		LevelTreeNode node = this.owner.levelList.getSelectedGroup();
		// A group must be selected because the new level takes that group's index; with none, only
		// a warning is shown.
		if( node == null ) {
			DialogUtils.showWarning( "No group selected", this.owner.parent );
			return;
		}

		int groupVal = node.getGroupIndex();
		LogLevel newLevel = new LogLevel( "", groupVal, Color.WHITE );
		LevelEditorDialog editorDialog = new LevelEditorDialog(
				this.owner.parent, newLevel, LevelTree.getLevelMap() );
		boolean changesValidated = editorDialog.showDialog();

		if( changesValidated ) {
			this.owner.modified = true;
			this.owner.levelList.addEntry( newLevel );
			this.owner.levelList.refresh();
		}
	}
}
