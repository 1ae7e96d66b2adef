/*
 * Shows class path entries as a Swing tree of packages and classes under one hidden static root
 * that every instance shares. Callers add top-level nodes with createNode, fill them through
 * insertPath for each dotted class name, may merge single-child package chains with compactAll,
 * and call reload2 so the model shows the changes. clearRoot empties the shared root before a
 * rebuild. Selection changes go through ClassTreeSelectionListener and double-clicks through
 * ClassTreeMouseListener, and both report class names to the ClassTreeListener given here.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree showing classpath entries with their packages and classes.
 */
public final class ClassTree extends JTree {

    /** Unique root node */
    private final static ClassTreeNode rootNode = new ClassTreeNode("<root>");

    // ******
    // Fields
    // ******
    private ClassTreeCellRenderer renderer = null;
    /** Tree action listener. */
    ClassTreeListener listener = null;

    // ***********
    // Constructor
    // ***********

    /**
     * Constructor sets up renderer, selection model and listeners.
     *
     * @param l the listener notified of class selections
     */
    public ClassTree(final ClassTreeListener l) {
        // rootNode is static, so every ClassTree built displays the same node structure.
        super(rootNode);
        listener = l;
        // Back reference needed.

        // Connect model and view
        renderer = new ClassTreeCellRenderer();

        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(renderer);

        // This mode is set on the default selection model, which is replaced below, so
        // discontiguous multiple selection is what takes effect.
        getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Ohne diese Zeile wird nicht durchgehend
        // vertikaler Strich gezeichnet.
        putClientProperty("JTree.lineStyle", "Angled");

        // This listener records node activation - doubleclick event.
        addMouseListener(new ClassTreeMouseListener(this));

        // Prepare selection model
        final DefaultTreeSelectionModel m = new DefaultTreeSelectionModel();
        // The selection listener keeps this model object, so it must be the model installed here
        // for the listener to see the real selection.
        m.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        setSelectionModel(m);
        
        // Action listener: this is the real deal. Node selection event.
        addTreeSelectionListener(new ClassTreeSelectionListener(this, m));
    }

    // *************
    // Class methods
    // *************

    /**
     * Reloads the tree model.
     */
    public final void reload2() {
        ((DefaultTreeModel)getModel()).reload();

    }

    /**
     * Compact the tree by merging all single-child package chains.
     */
    public final void compactAll() {
        // compactNode never changes the child count of the node it is given or of the root, so
        // indexing the root's children stays valid.
        for (int i=0; i < rootNode.getChildCount(); i++) {
            compactNode((ClassTreeNode)rootNode.getChildAt(i));
        }
    }

    /**
     * Merge single-child packages of given node, and recursively for all its
     * descendants.
     *
     * @param n - The node to compact.
     */
    private void compactNode(ClassTreeNode n) {
        // We have exactly one child, which we'd like to merge with us
        // as our own parent is a non-root, too.
        if (n.getChildCount() == 1 && n.getParent() != rootNode) {
            // Get own insert index for compacted node, and the node to remove
            int index = n.getParent().getIndex(n);
            // Swap positions of node and its child by re-insertion.
            // Re-insertion instead of set user object required.
            final ClassTreeNode tmp = (ClassTreeNode) n.getChildAt(0);
            // Merge only if the single child is a package
            if (tmp.getKind() == 1) {
                // A package "org" whose only child is package "apache" becomes one node
                // "org.apache" at org's index. insert detaches the child from n first, so n then
                // sits at index+1 and is removed. Class children are never merged.
                tmp.setName(n.getName() + "." + tmp.getName());
                tmp.setExpanded(true);
                ((ClassTreeNode)n.getParent()).insert(tmp, index);
                n.removeFromParent();
                // The merged node is compacted again, so a further single child "commons" yields
                // "org.apache.commons".
                n = tmp; // Treat the new node - check it for compaction, too.
                // Compact it
                compactNode(n);
            }
        }

        // Compact all children
        for (int i=0; i<n.getChildCount(); i++) {
            compactNode((ClassTreeNode)n.getChildAt(i));
        }
    }

    /**
     * Removes all children of the root node.
     */
    public final static void clearRoot() {
        // Removes the first child until none remain; as the root is static this empties every
        // ClassTree, and views update only after reload2.
        while (rootNode.getChildCount() != 0) {
            ((DefaultMutableTreeNode)rootNode.getChildAt(0)).removeFromParent();
        }
    }

    /**
     * Inserts a single node into the classpath tree.
     * This is called for a fully-qualified classname as by Class.getName()
     *
     * @param s - The fully-qualified classname (dot-separated)
     * @param parentNode - either the root node in the global classpath,
     *                      or a dedicated group member node
     */
    public final void insertPath(final String s,
            final ClassTreeNode parentNode) {
        // Class name itself to be treated as node at last
        String classname = s;

        // Seperate path and filename
        final int lastSeperator = s.lastIndexOf('.');
        String path = null;

        // "java.util.Map$Entry" splits into the path "java.util" and the class "Map$Entry", and
        // then the segments ["java","util"] are walked from index 0.
        if (lastSeperator != -1) {
            // Separate path and class.
            path        = s.substring(0, lastSeperator);
            // Cut classname from class path
            classname   = s.substring(lastSeperator + 1);
            // Make path parts
            final String[] pathParts = path.split("\\.");
            // Call recursion
            insertSegments( classname, pathParts, 0, parentNode, s);
        } else {
            // No class path as the classname itself has no other parts in
            // front of it (no dot). Add class leaf directly to parent.
            parentNode.add(new ClassTreeNode(s, 2, s));
            // A name without a dot becomes a class leaf directly under parentNode, appended after
            // the existing children without sorting.
            return;
        }
    }

    /**
     * Inserts the package segments and the class leaf into the classpath tree.
     *
     * @param classname  - The classname (without package)
     * @param segments   - The segments of the package
     * @param i          - The start position in the segment-array
     * @param parentNode - The parent node which the segments shall be
     *                      added to.
     * @param fullName   - The fully-qualified classname (dot-separated)
     */
    private void insertSegments(final String classname, final String[] segments,
            final int i, final ClassTreeNode parentNode, final String fullName) {
        // Current segment
        final String currentSeg = segments[i];
        // Init return node
        ClassTreeNode node = null;
        // Check if segment already exists in this tree
        ClassTreeNode tmpNode = parentNode;
        // An existing child with the same label is reused, so classes from one package collect
        // under a single node.
        for (int j=0; j < tmpNode.getChildCount(); j++) {
            final ClassTreeNode temp = (ClassTreeNode)tmpNode.getChildAt(j);
            if (currentSeg.equals(temp.getName())) {
                // Use it
                node = temp;
                break;
            }
        }
        // If segment was not yet used, create it
        if (node == null) {
            node = new ClassTreeNode(currentSeg, 1);
            // Insert in alphabetical order
            tmpNode = parentNode;
            int correctIndex = 0;
            // The scan stops at the first child whose label sorts after the segment, ignoring
            // case, or at the first class leaf, which keeps packages sorted ahead of classes.
            // Inserting "io" into [lang, util, Foo] stops at "lang", giving index 0.
            for (int j = 0; j < tmpNode.getChildCount(); j++) {
                final ClassTreeNode child = (ClassTreeNode)tmpNode.getChildAt(j);
                if (child.toString().compareToIgnoreCase(currentSeg) > 0 // Alphabetic
                    || child.getKind() == 2) { // Class goes always behind
                    break;
                }
                correctIndex++;
            }
            // Append if there are no children, else insert at sorted index
            if (tmpNode.getChildCount() == 0) {
                tmpNode.add(node);
            } else {
                tmpNode.insert(node, correctIndex);
            }
        }
        // Class leaves are always appended, so classes keep insertion order rather than
        // alphabetical order, and inserting the same name twice adds two leaves.
        if (i == (segments.length-1)) {
            // No or final path, so add right here final node (=class leaf)
            node.add(new ClassTreeNode(classname, 2,
                    fullName));
        } else {
            // There is still segments, so recurse with new current node
            insertSegments( classname, segments, i+1, node, fullName);
        }
    }

    /**
     * Adds a node to the root node.
     * @param name the name of the node to create.
     * @param kind the kind of the node (file/directory / class/package).
     * @return the new node.
     */
    public static ClassTreeNode createNode(final String name, final int kind) {
        // The node is appended to the shared root without sorting and is shown after reload2; kind
        // picks the icon (0 directory, 1 package, 2 class, 3 JAR, 4 missing).
        final ClassTreeNode cc = new ClassTreeNode(name, kind);
        rootNode.add(cc);
        return cc;
    }

    /**
     * @return the listener
     */
    public final ClassTreeListener getListener() {
        return listener;
    }
}
