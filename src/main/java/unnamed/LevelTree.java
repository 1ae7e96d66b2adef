package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;

/**
 * JTree that lists log levels, grouped by their level value.
 */
public final class LevelTree extends JTree {
	/** Panel notified of selection changes and double-clicks in this tree. */
	LogLevelsPanel controller = null;

	/** Cell-renderer of this tree. */
	private LogTreeCellRenderer renderer = null;

	private static final LevelTreeNode rootNode = new LevelTreeNode(null);
	private int maxLevel = -1;
	private int prevMaxLevel = -1;

	public LevelTree(LogLevelsPanel lgp) {
		super(rootNode);
		controller = lgp;
		renderer = new LogTreeCellRenderer();
		
		setRootVisible(false);
		setShowsRootHandles(true);
		setCellRenderer(renderer);

		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		//Draw angled lines between parent and child nodes
		putClientProperty("JTree.lineStyle", "Angled");

		addMouseListener(new TreeDoubleClickListener(this));
		addTreeSelectionListener(new TreeSelectionHandler(this));
	}

	/**
	 * Reloads the tree model, expands all rows and
	 * updates the controller's buttons.
	 */
	public final void refresh() {
		LevelTree t = this;
		((DefaultTreeModel) getModel()).reload();
		for (int i = 0; i < t.getRowCount(); i++) {
			t.expandRow(i);
		}

		controller.updateButtons();
	}

	/**
	 * Adds an entry (level) into the group of its level, creating the group
	 * if it doesn't exist yet, and returns the node created for the entry.
	 */
	public static LevelTreeNode addEntry(LogLevel entry) {
		LevelTreeNode group = null;
		LevelTreeNode child = null;

		//Try looking for group...
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			child = (LevelTreeNode) rootNode.getChildAt(i);

			if (child.getGroupIndex() < entry.level) {
				//Add missing group on the correct index...
				group = new LevelTreeNode(entry.level);
				rootNode.insert(group, i);
				break;
			}

			if (child.getGroupIndex() == entry.level) {
				group = child;
				break;
			}
		}

		if (group == null) {
			//Append at end.
			group = new LevelTreeNode(entry.level);
			rootNode.add(group);
		}

		LevelTreeNode selectionNode = new LevelTreeNode(entry);
		boolean inserted = false;
		for (int i = 0; i < group.getChildCount(); i++) {
			child = (LevelTreeNode) group.getChildAt(i);
			if (child.getEntry().name.compareTo(entry.name) > 0) {
				group.insert(selectionNode, i);
				inserted = true;
				break;
			}
		}
		if (!inserted) {
			//Append at end.
			group.add(selectionNode);
		}

		return selectionNode;
	}


	/**
	 * Returns a list of entry items that are selected in the tree.
	 * Null is returned if there isn't any selection
	 */
	protected final List<LogLevel> getSelectedLevels() {
		TreePath[] paths = getSelectionModel().getSelectionPaths();
		if (paths == null || paths.length == 0) {
			return null;
		}
		List<LogLevel> list = new ArrayList<>();
		for (TreePath p : paths) {
			LevelTreeNode node = (LevelTreeNode) p.getLastPathComponent();
			if (!node.isGroup()) {
				list.add(node.getEntry());
			}
		}
		return list;
	}

	/**
	 * Returns the first selected node from tree or null if there isn't any selection
	 */
	protected final LevelTreeNode getSelectedNode() {
		TreePath[] paths = getSelectionModel().getSelectionPaths();
		if (paths == null || paths.length == 0) {
			return null;
		}
		return (LevelTreeNode) paths[0].getLastPathComponent();
	}

	private static final void clearNode(DefaultMutableTreeNode parent) {
		DefaultMutableTreeNode current = null;
		DefaultMutableTreeNode firstChild = null;
		while (parent.getChildCount() != 0) {
			firstChild = (DefaultMutableTreeNode) parent.getChildAt(0);
			clearNode(firstChild);
			current = firstChild;
			current.removeFromParent();
		}

		parent.removeFromParent();
	}

	/**
	 * Returns the LogLevelsPanel instance that this tree reports to.
	 */
	public final LogLevelsPanel getController() {
		return controller;
	}

	public final void removeSelected() {
		TreePath[] entries = getSelectionModel().getSelectionPaths();
		if (entries == null || entries.length == 0) {
			return;
		}
		for (TreePath p : entries) {
			LevelTreeNode node = (LevelTreeNode) p.getLastPathComponent();
			if (node != null) {
				node.removeFromParent();
			}
		}
	}

	/**
	 * Returns the selected's group node or null if there is no selection
	 */
	public final LevelTreeNode getSelectedGroup() {
		LevelTreeNode node = getSelectedNode();
		if (node == null) {
			return null;
		} else if (node.isGroup()) {
			return node;
		}
		return (LevelTreeNode) node.getParent();
	}

	protected final void selectLevel(LogLevel level) {
		LevelTreeNode current = null;
		LevelTreeNode child = null;
		LogLevel entry = null;
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			current = (LevelTreeNode) rootNode.getChildAt(i);
			for (int j = 0; j < current.getChildCount(); j++) {
				child = (LevelTreeNode) current.getChildAt(j);
				entry = child.getEntry();
				if (!entry.equals(level)) {
					continue;
				}
				TreePath path = new TreePath(child.getPath());
				setSelectionPath(path);
				scrollPathToVisible(path);
				break;
			}
		}
	}

	public static List<LogLevel> getAllLevels() {
		List<LogLevel> levels = new ArrayList<>();
		LevelTreeNode currentGroup = null;
		LevelTreeNode child = null;
		LogLevel entry = null;
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			currentGroup = (LevelTreeNode) rootNode.getChildAt(i);
			for (int j = 0; j < currentGroup.getChildCount(); j++) {
				child = (LevelTreeNode) currentGroup.getChildAt(j);
				entry = child.getEntry();
				levels.add((LogLevel) entry.clone());
			}
		}
		return levels;
	}

	public static Map<String, LogLevel> getLevelMap() {
		Map<String, LogLevel> map = new HashMap<>();
		LevelTreeNode currentGroup = null;
		LevelTreeNode child = null;
		LogLevel entry = null;
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			currentGroup = (LevelTreeNode) rootNode.getChildAt(i);
			for (int j = 0; j < currentGroup.getChildCount(); j++) {
				child = (LevelTreeNode) currentGroup.getChildAt(j);
				entry = child.getEntry();
				map.put(entry.name, entry);
			}
		}
		return map;
	}


	public final int getMaxLevel() {
		return maxLevel;
	}

	public final int getPrevMaxLevel() {
		return prevMaxLevel;
	}

	public final void setLevels(Collection<LogLevel> entries, boolean clone) {
		LevelTree t = this;
		clearNode(rootNode);
		while (rootNode.getChildCount() != 0) {
			((DefaultMutableTreeNode) rootNode.getChildAt(0)).removeFromParent();
		}
		LogLevels.normalizeLevels(entries);

		int cm = Integer.MIN_VALUE;
		for(LogLevel e : entries) {
			if (e.level > cm) {
				cm = e.level;
			}
		}
		
		for (int i = 1; i <= 2; i++) {
			rootNode.insert(new LevelTreeNode(i), 0);
		}
		
		for (int i = 3; i <= cm; i++) {
			rootNode.insert(new LevelTreeNode(i), 0);
		}
		maxLevel = cm;
		prevMaxLevel = maxLevel - 1;

		for (LogLevel e : entries) {
			if (clone) {
				addEntry((LogLevel) e.clone());
			} else {
				addEntry(e);
			}
		}
		t.refresh();
	}

	public final void resetLevels() {
		Map<String, LogLevel> levelMap = getLevelMap();
		Collection<LogLevel> values = levelMap.values();
		setLevels(values, false);
	}
}
