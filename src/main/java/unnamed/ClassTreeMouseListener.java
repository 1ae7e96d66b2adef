/*
 * Handles left-button double-clicks on class leaves of a ClassTree. It sends that class's full
 * name to the tree's listener and then asks the listener to refresh its selection.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * This listener is triggered when the user double clicks on the tree
 * node.
 */
public final class ClassTreeMouseListener extends MouseAdapter {

    // ************
    // Constructors
    // ************

    private ClassTree tree;
    
    public ClassTreeMouseListener (final ClassTree t) {
        tree = t;
    }
 
    // ************
    // Class methods
    // ************

    /**
     * Activate node on double-click.
     */
    @Override
    public final void mousePressed(final MouseEvent me) {
        // Row under mouse
        final int x = me.getX();
        final int y = me.getY();
        // getRowForLocation gives -1 away from any row, and getPathForRow then returns null, so
        // clicks on empty space stop at the null check below.
        final int row = tree.getRowForLocation(x, y);
        final TreePath path = tree.getPathForRow(row);

        // Aktionen bei Links-Doppelclick
        if (path == null) return;
        
        
        // Class nodes only
        if (me.getButton() == MouseEvent.BUTTON1 &&
            me.getClickCount() == 2
            ) {
                // This reacts in mousePressed, where getClickCount is 2 on the second press of a
                // double-click; package and entry nodes are ignored.
                final ClassTreeNode n = (ClassTreeNode)
                    path.getLastPathComponent();
                if (n.getKind() == 2) {
                    tree.getListener().selectClasses(
                            n.getClassName());
                    
                    // The refresh follows selectClasses, so the listener already holds the clicked
                    // class when it refreshes.
                    tree.getListener().refreshSelection();
                }
        }

    }

}
