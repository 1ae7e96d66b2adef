/*
 * Color chooser panel that lists the given log levels, sorted by LevelComparator, in a
 * single-selection list. Selecting a level pushes its color into the chooser's selection model
 * through SelectedLevelListener. A left double click on a selected level asks the editor dialog to
 * finish through LevelDoubleClickListener. The list is filled in the constructor, and buildChooser
 * later places it in a scroll pane.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import com.tortaria.logmx.business.LogLevel;

/**
 * Panel that shows existing levels and their color
 */
public final class LevelColorChooser extends AbstractColorChooserPanel 
{
	/**
	 * Package-visible so the level listeners can read the current selection.
	 */
	JList<LogLevel> levelList = null;
	private DefaultListModel<LogLevel> levelModel = new DefaultListModel<LogLevel>();

	public LevelColorChooser(LevelEditorDialog d, Map<String, LogLevel> levels) {
		
		levelList = new JList<LogLevel>(this.levelModel);
		levelList.setCellRenderer(new LevelListCellRenderer());
		levelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		levelList.addListSelectionListener(new SelectedLevelListener(this));
		levelList.addMouseListener(new LevelDoubleClickListener(this, d));
		List<LogLevel> l;
		// Sorting a new list of the map's values leaves the caller's map untouched; the model
		// receives the levels in sorted order.
		Collections.sort(l = new ArrayList<LogLevel>(levels.values()),
				new LevelComparator(this) );
		for (Iterator<LogLevel> iter = l.iterator() ; iter.hasNext() ; )
			this.levelModel.addElement(iter.next());
	}

	@Override
	protected final void buildChooser() {
		setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(this.levelList);
		add(scrollPane, BorderLayout.CENTER);
	}

	@Override
	public final void updateChooser() {}

	@Override
	public final String getDisplayName() {
		return "Existing levels";
	}

	@Override
	public final Icon getSmallDisplayIcon() { return null; }

	@Override
	public final Icon getLargeDisplayIcon() { return null; }
}
