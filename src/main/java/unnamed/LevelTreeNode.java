/*
 * Tree node of one of two kinds: a level node holding a LogLevel, or a group node holding only a
 * group index. Level nodes keep index -1 and group nodes a null entry, so isGroup tells which
 * getter applies.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

import com.tortaria.logmx.business.LogLevel;

public final class LevelTreeNode extends DefaultMutableTreeNode {
    private LogLevel entry = null;
    private boolean group = false;
    private int groupIndex = -1;

    public LevelTreeNode(LogLevel entrySelected) {
        super();
        entry = entrySelected;
        group = false;
    }

    public LevelTreeNode(int indexOfGroup) {
        super();
        groupIndex = indexOfGroup;
        group = true;
    }

    public final boolean isGroup() {
        return group;
    }

    public final int getGroupIndex() {
        return groupIndex;
    }

    public final LogLevel getEntry() {
        return entry;
    }

    @Override
    public final String toString() {
        // Joins all three fields, e.g. group node 2 gives "true 2 null".
        return group + " " + groupIndex + " " + entry;
    }
}
