/*
 * Models one node of a checkbox tree whose user object is a FilterChain, keeping a checked flag
 * plus a derived partial flag that says whether the subtree below disagrees with the node.
 * applyChecked is the single entry point for state changes: it sets the node, pushes the change to
 * a FilterRegistry keyed by the dotted path from pathOf, cascades to children, then recomputes
 * partial for the node. It ends by walking up with updateAncestors so every ancestor's partial
 * flag stays consistent. Packed and emitter are independent markers that the tree logic in this
 * class never reads.
 */
package com.tortaria.logmx.business;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Model of a node in the package tree.
 * Holds the filter chain of the node and its state (packed or not, checked or not, etc).
 */
public final class PackageNode extends DefaultMutableTreeNode {
    
    // State (checked or not) for this node.
    private boolean checked = true;
    // Does this node stand for several packages folded into one ("a.b.c")?
    private boolean packed = false;
    // Set once the node has been marked as an emitter (a leaf of an emitter name).
    private boolean emitter = false;
    // Is this node "partial"? ie at least one child is partial or is not in
    // the same "checked" state as this node.
    private boolean partial = false;

    // Listener told when this node gets checked or unchecked.
    private FilterRegistry listener = null;
    
    /**
     * The name becomes the name of a fresh FilterChain stored as the tree user object, and the
     * node always allows children; listener may be null, in which case applyChecked skips all
     * registry calls.
     */
    public PackageNode(String name, FilterRegistry listener) {
        super(new FilterChain(name), true);
        this.listener = listener;
    }

    /**
     * Updates the "checked" attribute of this node to the desired value,
     * and automatically updates the tree structure and state of descendant
     * and ancestor nodes.
     * Might result in adding / removing some filter chains to the listener.
     * 
     * @param value Value of "checked" attribute to set to this node.
     * @param apply If true, all the tree descendants of that node will be set to
     *  the same "checked" value; otherwise, their "checked" property will not be modified.
     * @param updateList If true, the element will be added to / removed from the listener
     *  of this node, in case the node is being checked / unchecked.
     * @param asRoot If true, the listener's putAndSave / removeAndSave methods are used;
     *  otherwise, putFilter / removeFilter are used.
     */
    public final void applyChecked(final boolean value, final boolean apply,
            final boolean updateList, final boolean asRoot) {
        
        // Setting the flag first matters: the partial computations below and the updateAncestors
        // walk read this.checked.
        this.checked = value;
        
        if (updateList && listener != null) {
        
            // The key is the dotted name path starting below the tree root, so it depends on where
            // the node sits and must be computed while the node is attached.
            final String packageOrClass = pathOf(this);
            if (value) {
                if (asRoot) {
                    listener.putAndSave(packageOrClass, getData());
                } else {
                    listener.putFilter(packageOrClass, getData());
                }
            
            } else {
                if (asRoot) {
                    listener.removeAndSave(packageOrClass);     
                } else {
                    listener.removeFilter(packageOrClass);      
                }
            }
        
        }

        // In case the node has children and we have to update them, do it
        if (apply && children != null) {            
            // Each child is handled recursively with apply forced to true, so the whole subtree
            // gets the value, and with asRoot forced to true whatever this call received; children
            // is the DefaultMutableTreeNode Vector, null until a child is first added.
            for (Enumeration<?> e = children.elements(); e.hasMoreElements(); ) {
                ((PackageNode)e.nextElement()).applyChecked(value, true, updateList, true);
            }
        }
        
        // Runs after the cascade so it sees the children's new states; a leaf with children null
        // keeps its previous partial value.
        if (children != null) {
            boolean partialNode = false;
            // Now we have to check about our new state: is it partial compared
            // to the state of our children?
            for (Enumeration<?> e = children.elements(); e.hasMoreElements(); ) {
                final PackageNode childNode = (PackageNode)e.nextElement();
                // A node is partial when any child is itself partial or has a checked state
                // different from this node, e.g. a checked node with one unchecked child becomes
                // partial, while all children checked and none partial clears it.
                if (childNode.partial || childNode.checked != this.checked) {
                    partialNode = true;
                    break;
                }
            }
            this.partial = partialNode;
        }
        
        // Done last so ancestors compare against this node's final state.
        updateAncestors(this);
    }
    
    /**
     * Updates the "partial" state of all ancestors of the specified node,
     * automatically navigating the tree.
     * @param pNode Node to consider: all its parents will be checked and updated.
     */
    private static void updateAncestors(PackageNode pNode) {
        // Walks from the given node upward until getParent returns null at the root, each step
        // treating the previous parent as the new node; the casts require every node in the tree
        // to be a PackageNode.
        for (PackageNode node = pNode, parent; (parent = (PackageNode)node.getParent()) != null; node = parent) {
            
            // The parent is partial if it or any of its children is partial or
            // differs from the state of the current element.
            final boolean checked = node.checked;
            // The parent is partial if its own state differs from the node being walked from;
            // otherwise the loop checks every sibling, the node itself included, and stops at the
            // first that is partial or whose checked value differs from the node's.
            boolean partial = (parent.checked != checked);
            for (Enumeration<?> elts = parent.children.elements(); !partial && elts.hasMoreElements(); ) {
                final PackageNode child = (PackageNode)elts.nextElement();
                partial = (child.partial || child.checked != checked);
            }
            
            // Overwrites the old value, so a parent can return to non-partial once its subtree
            // agrees again.
            parent.partial = partial;
        }
    }
    
    /**
     * Indicates if this node is checked.
     * 
     * @return <code>true</code> if this node is checked, 
     *  <code>false</code> otherwise.
     */
    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Gives the data of this node in the tree.
     * 
     * @return Data
     */
    public final FilterChain getData() {
        // Always a FilterChain because the constructor stores one; a later setUserObject with
        // another type would make this cast fail.
        return (FilterChain)getUserObject();
    }

    /**
     * Indicates if this node is a packed one (several packages folded into one).
     * 
     * @return <code>true</code> if this node is packed,
     *  <code>false</code> otherwise.
     */
    public final boolean isPacked() {
        return packed;
    }

    /**
     * Sets if this node is a packed one.
     * 
     * @param packed <code>true</code> if this node is packed, 
     *  <code>false</code> otherwise.
     */
    public final void setPacked(final boolean packed) {
        this.packed = packed;
    }

    /**
     * @return Returns a copy of this element (without its children), with a copy
     *  of its filter chain and the same "checked" state.
     */
    @Override
    public final Object clone() {
        // The copy gets the same name and listener but no children and no parent.
        PackageNode pathCopy = new PackageNode(getData().getName(), listener);
        pathCopy.getData().setMaxLevel(getData().getMaxLevel());
        pathCopy.getData().setEndOffset(getData().getEndOffset());
        // With apply and updateList false, this only sets the copy's flag and leaves the listener
        // untouched; having no children or parent, the copy keeps partial false
        // and touches no ancestor.
        pathCopy.applyChecked(checked, false, false, false);
        return pathCopy;
    }

    /**
     * Returns the full path of the given package node.
     * @param node Node to consider.
     * @return Node path as a string, built from the text of all ancestor nodes.
     */
    public static final String pathOf(final PackageNode node) {
        
        final StringBuilder str = new StringBuilder();
        // getPath lists nodes from the tree root down to this node; index 0, the root, is skipped,
        // so root, com, foo gives "com.foo", and for the root itself the loop never runs.
        final TreeNode[] path = node.getPath();
        for (int i = 1; i < path.length; i++) {
            if (i != 1) {
                str.append('.');
            }
            str.append(((PackageNode)path[i]).getData().getName());
        }
        return str.toString();
    }

    /**
     * @return whether this node is an emitter
     */
    public final boolean isEmitter() {
        return emitter;
    }
    
    /**
     * Marks this node as an emitter.
     * @param emitter Not used: the node is always marked as an emitter.
     */
    public final void setEmitter(boolean emitter) {
        // Sticky: nothing in this class resets it to false.
        this.emitter = true;
    }

    /**
     * @return the partial
     */
    public final boolean isPartial() {
        return partial;
    }
}
