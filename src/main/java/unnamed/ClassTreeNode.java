/*
 * A tree node holding a display label, an integer kind and, for class leaves, the fully qualified
 * class name. Kinds are 1 for package, 2 for class, and 0, 3 or 4 for class path entries; -1 means
 * no kind, and the renderer draws such a node without an icon. toString returns the label, which
 * JTree and ClassTree's sorted insertion use.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A classtree node.
 */
public final class ClassTreeNode extends DefaultMutableTreeNode {

    // ******
    // Fields
    // ******
    /** Type of the node */
    private int kind = -1;

    /** The node's text label */
    private String name = null;
    /** The full class name, for class nodes */
    private String className = null;

    // ************
    // Constructors
    // ************
    public ClassTreeNode() {
    }

    /**
     * Creates node with given name, without kind.
     */
    public ClassTreeNode(final String name) {
        // The name-only form gives kind -1, as used for the shared root.
        this(name, -1);
    }
    /**
     * Creates node with given name and kind.
     * @param name node name, to display as text label.
     * @param kind kind of the node.
     */
    public ClassTreeNode(final String name, final int kind) {
        this.kind = kind;
        this.name = name;
    }

    /**
     * Creates a class node with class name and contained class name
     * @param name label text left of symbol
     * @param kind ignored, the node is always a class node
     * @param className class name of label text left of symbol
     */
    public ClassTreeNode(final String name, final int kind, 
            final String className) {
        // The kind argument is ignored and kind is fixed at 2, the value that the selection and
        // double-click handlers test for.
        this.kind = 2;
        this.name = name;
        this.className = className;
    }

    // *************
    // Class methods
    // *************

    /**
     * Does nothing.
     */
    public final void setExpanded(final boolean expand) {
        // Intensionally left blank
    }

    /**
     * @return Node's type
     */
    public final int getKind() {
        return kind;
    }

    /**
     * @return the name of the node.
     */
    public final String getName() {
        return name;
    }

    /**
     * @param name label text for the symbol
     */
    public final void setName(final String name) {
        // Renaming does not notify any tree model; ClassTree re-inserts renamed nodes, and the
        // view changes after reload2.
        this.name = name;
    }

    @Override
    public final String toString() {
        final ClassTreeNode n = this;
        // Returns the label unchanged, which is null for a node made with the no-argument
        // constructor.
        return n.name;
    }

    /**
     * @return Name of the contained class
     */
    public final String getClassName() {
        // Only the three-argument constructor sets this, so it is null for package and entry
        // nodes.
        return this.className;
    }
}
