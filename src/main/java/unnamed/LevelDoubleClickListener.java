package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class LevelDoubleClickListener extends MouseAdapter {
	final LevelEditorDialog chooserDialog;
	private LevelColorChooser chooser;
	LevelDoubleClickListener(LevelColorChooser owner, LevelEditorDialog d) {
		this.chooser = owner;
		this.chooserDialog = d;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		// On a left double click on a level, run the task later on the event queue
		if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1) && (chooser.levelList.getSelectedIndex() != -1))
			SwingUtilities.invokeLater(new OpenLevelTask(this));
	}
}
