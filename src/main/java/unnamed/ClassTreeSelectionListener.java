/*
 * Turns the current tree selection into one string of class names and passes it to the tree's
 * ClassTreeListener on every selection change.
 */
package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * This listener is triggered when one (or more) node is selected in the
 * tree. The class names of all selected class nodes are passed to the
 * tree listener, separated by ';'.
 */
final class ClassTreeSelectionListener implements TreeSelectionListener {

    // ************
    // Constructors
    // ************

    private DefaultTreeSelectionModel selectionModel;
    private ClassTree tree;

    ClassTreeSelectionListener(final ClassTree t,
            final DefaultTreeSelectionModel m) {
        tree = t;
        selectionModel = m;
    }
    
    // ************
    // Class methods
    // ************

    /* (non-Javadoc)
     * @see javax.swing.event.TreeSelectionListener
     *      #valueChanged(javax.swing.event.TreeSelectionEvent)
     */
    @Override
    public final void valueChanged(final TreeSelectionEvent e) {
        // Current selected node
        ClassTreeNode n = null;
        // String to send to listener
        final StringBuffer sb = new StringBuffer();
        // The whole selection is read from the model rather than from the event, so each change
        // reports all selected classes, not only the newly added ones.
        final TreePath[] paths = selectionModel.getSelectionPaths();
        // Nothing selected: nothing to do.
        if (paths == null) {
            // A cleared selection gives null paths, and then the listener is not called at all.
            return;
        }
        for (int i = 0; i< paths.length; i++) {
            n = (ClassTreeNode)paths[i].getLastPathComponent();
            // If it is a class node, add its class name.
            if (n.getKind() == 2) {
                // Selecting the classes a.X and b.Y yields "a.X;b.Y"; package and entry nodes add
                // no name.
                if (sb.length() != 0) {
                    sb.append(";");
                }
                sb.append(n.getClassName());
            }
        }
        // This is called even when only packages are selected, in which case the string is empty.
        tree.listener.selectClasses(sb.toString());
    }
}
