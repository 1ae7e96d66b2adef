/*
 * Shows log entries in a Swing tree grouped by their dot-separated emitter names. Each node's
 * FilterChain holds the entries logged exactly at that path, and a registry maps dotted paths to
 * those chains. addEntries passes each name through insertEntry and findNodeByName, which reuse,
 * split or create nodes and may fold a chain of single children into one packed node such as
 * "a.b.c". splitNodes and compactSubtree convert between the packed and unpacked shapes later.
 * Lookups try a path cache capped at 1000 keys, then a recursive name search. Entry insertion and
 * removal and the whole-tree expand and collapse share one private lock, and countEntries rolls
 * totals and highest levels up the tree.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.FilterChain;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PackageNode;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class LogTree
extends JTree {
    /**
     * Hidden root created by the constructor and read back from the model; the path walks in this
     * class start from its children.
     */
    private final PackageNode root;
    private PackageTreeMenu nodeEditor = null;
    private ExpandCollapseMenu nodeMenu = null;
    private MainWindow owner = null;

    private final ViewModel config;

    private TreeNodeRenderer renderer = null;
    /**
     * Every dotted node path captured by buildPathIndex. While the owner reports a reload,
     * countEntries and findNodeByName read it, so it must be built before such a pass.
     */
    private List<String> allPaths = null;
    /**
     * Registry of node filters keyed by dotted path; whether a path is present is what
     * isEmitterVisible and countEntries treat as checked.
     */
    private FilterRegistry entryIndex = null;
    /**
     * Cache from full emitter name to node, filled by indexNode up to 1000 keys and consulted
     * before the slower searchNode walk.
     */
    private final Map<String, PackageNode> packageIndex;
    private DefaultTreeModel model = null;

    /**
     * Guards entry insertion and removal and the expandAll and collapseAll walks against each
     * other.
     */
    private final Object lock;

    private static final String DOT = Character.toString('.');
    /**
     * String.split takes a regular expression, so the dot must be escaped; a bare "." would match
     * every character.
     */
    private static final Pattern DOT_PATTERN = Pattern.compile("\\.");

    public LogTree(MainWindow window, ViewModel view) {
        // JTree(TreeNode) wraps this node in a DefaultTreeModel, which is why the cast on the
        // model below holds.
        super(new PackageNode("<root>", null));

        this.lock = new Object();
        this.packageIndex = new HashMap<>();
        this.model = ((DefaultTreeModel)this.getModel());
        this.root = (PackageNode)this.model.getRoot();

        this.owner = window;
        this.config = view;
        this.entryIndex = view.getFilterRegistry();
        this.renderer = new TreeNodeRenderer(this);

        this.setRootVisible(false);
        this.setShowsRootHandles(true);
        this.setCellRenderer(this.renderer);

        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.putClientProperty("JTree.lineStyle", "Angled");

        // UIManager defaults are global, so this line color applies to every tree whose UI is
        // installed afterwards, not only this one.
        UIManager.put("Tree.line", new ColorUIResource(196, 204, 214));

        // One listener object serves both click and motion events.
        TreeMouseListener tml = new TreeMouseListener(this);
        this.addMouseListener(tml);
        this.addMouseMotionListener(tml);
        this.addKeyListener(new TreeKeyListener(this));

        // JTree shows per-row tooltips only once it is registered with the shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public final void reloadModel() {
        this.model.reload();
    }

    public final void compactPackages() {
        this.compactSubtree(this.root);
    }

    /*
     * Merges a package without entries into its only child, unless that child is an emitter.
     */
    private void compactSubtree(PackageNode node) {
        PackageNode firstChild;
        FilterChain nodeF = node.getData();
        // The parent check excludes the root. A node that holds entries is never merged, because
        // the merged child would not carry them.
        if (nodeF.getNodes().isEmpty() && node.getChildCount() == 1 && node.getParent() != null) {
            int index = node.getParent().getIndex(node);
            firstChild = (PackageNode)node.getChildAt(0);
            if (!firstChild.isEmitter()) {
                FilterChain childF = firstChild.getData();
                // Example: an empty node "com" whose only child is "acme" yields one packed node
                // named "com.acme" in the same slot of the grandparent.
                childF.setName(nodeF.getName() + '.' + childF.getName());
                firstChild.setPacked(true);
                ((PackageNode)node.getParent()).insert(firstChild, index);
                node.removeFromParent();
                // The merged node may itself merge with its own single child, so compaction
                // repeats from it, and the loop below then walks its children.
                this.compactSubtree(firstChild);
                node = firstChild;
            }
        }
        for (int i = 0; i < node.getChildCount(); ++i) {
            this.compactSubtree((PackageNode)node.getChildAt(i));
        }
    }

    public final void splitAll() {
        this.splitNodes(this.root, true, -1);
    }

    /*
     * Splits a packed node ("a.b.c") into a chain of nodes. With maxDepth >= 0 the name
     * is only split once, at the maxDepth-th dot. Returns the first node of the chain.
     */
    private PackageNode splitNodes(PackageNode node, boolean recursive, int maxDepth) {
        String emitter = node.getData().getName();
        PackageNode[] subNodes = null;
        if (node.isPacked()) {
            String[] emitters;
            // Finds the maxDepth-th dot (46 is the char code of '.'). For "a.b.c" with maxDepth 2
            // the search stops at index 3, and the name splits into "a.b" and "c".
            if (maxDepth >= 0) {
                int index = -1;
                int count = 0;
                do {
                    index = emitter.indexOf(46, index + 1);
                } while (index != -1 && ++count != maxDepth);
                emitters = new String[]{emitter.substring(0, index), emitter.substring(index + 1)};
            } else {
                // With no depth limit every segment becomes its own node: "a.b.c" gives "a", "b"
                // and "c".
                emitters = DOT_PATTERN.split(emitter, 0);
            }
            subNodes = new PackageNode[emitters.length];
            PackageNode lastParent = node;
            for (int i = 0; i < subNodes.length; ++i) {
                // Each part starts as a copy of node and is chained below the previous one, so the
                // parts form a single downward path.
                subNodes[i] = (PackageNode)node.clone();
                subNodes[i].getData().setName(emitters[i]);
                // Only with a positive depth can a part still contain dots, and its packed flag is
                // set from that; in the example "a.b" stays packed and "c" does not.
                if (maxDepth > 0) {
                    boolean packed = DOT_PATTERN.split(emitters[i], 0).length > 1;
                    subNodes[i].setPacked(packed);
                }
                lastParent.add(subNodes[i]);
                lastParent = subNodes[i];
            }
            // The chain takes node's slot under its parent, then node leaves the tree, so node
            // must have a parent here.
            int nodePos = node.getParent().getIndex(node);
            ((MutableTreeNode)node.getParent()).insert(subNodes[0], nodePos);
            node.removeFromParent();
            PackageNode lastNode = subNodes[subNodes.length - 1];
            // The entries and children of node move to the last part, which now stands for the
            // full name. Adding a child detaches it from node, so the loop ends once node is
            // empty.
            lastNode.getData().setNodes(node.getData().getNodes());
            while (node.getChildCount() != 0) {
                lastNode.add((MutableTreeNode)node.getChildAt(0));
            }
            // Recursion continues from the last part, which now owns node's children.
            if (recursive) {
                this.splitNodes(lastNode, recursive, maxDepth);
            }
        }
        // For a node that was just split this loop finds nothing, because its children have
        // already moved; for an unpacked node it visits each child.
        if (recursive) {
            for (int i = 0; i < node.getChildCount(); ++i) {
                this.splitNodes((PackageNode)node.getChildAt(i), recursive, maxDepth);
            }
        }
        // Null means node was not packed and nothing was split.
        return subNodes == null ? null : subNodes[0];
    }

    public final void updateCounts() {
        this.countEntries(this.root, "");
    }

    /*
     * Returns the number of entries below the node and the highest level found there.
     */
    private int[] countEntries(PackageNode node, String path) {
        FilterChain nodeF = node.getData();
        StringBuilder pb = new StringBuilder();
        // The root adds no segment, so a top-level child's path is just its name, and deeper paths
        // join names with dots.
        if (node != this.root) {
            if (path.length() != 0) {
                pb.append(path).append('.');
            }
            pb.append(nodeF.getName());
        }
        path = pb.toString();
        // During a reload, a path that existed before gets its checked state back from whether the
        // registry still holds its filter.
        if (this.owner.isReloading() && this.allPaths.contains(path)) {
            node.applyChecked(this.entryIndex.containsFilter(path), false, false, false);
        }
        // Slot 0 starts with this node's own entry count and slot 1 with its own highest level;
        // children add to the count and may raise the level. Example: a node with 3 entries at
        // level 2 whose children return {5, 4} and {1, 1} yields {9, 4}.
        int[] counts = new int[]{nodeF.getNodes().size(), nodeF.getMaxLevel()};
        int childCount = node.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; ++i) {
                int[] vals = this.countEntries((PackageNode)node.getChildAt(i), path);
                counts[0] += vals[0];
                if (vals[1] <= counts[1]) continue;
                counts[1] = vals[1];
            }
        }
        // The subtree total and level are stored back on the node's filter, overwriting any
        // earlier values.
        nodeF.setEndOffset(counts[0]);
        nodeF.setMaxLevel(counts[1]);
        return counts;
    }

    public final boolean isEmpty2() {
        // True exactly when the hidden root has no children; entries are only ever added to nodes
        // below the root.
        if (this.root.getChildCount() == 0) {
            return true;
        }
        return false;
    }

    public final void clearTree(boolean verbose) {
        // Detaches the top-level nodes and empties the registry and the path cache. Without
        // verbose the model is not reloaded, so the view keeps its old rows until a later reload.
        while (this.root.getChildCount() != 0) {
            ((DefaultMutableTreeNode)this.root.getChildAt(0)).removeFromParent();
        }
        if (verbose) {
            this.model.reload();
        }
        if (this.entryIndex != null) {
            this.entryIndex.clearValues();
        }
        this.packageIndex.clear();
    }

    private void clearNodeData(PackageNode node) {
        // Recursively resets the start offset and comment that applyCountsTo sets.
        node.getData().setStartOffset(0);
        node.getData().setComment(null);
        Enumeration children = node.children();
        while (children.hasMoreElements()) {
            this.clearNodeData((PackageNode)children.nextElement());
        }
    }

    public final void rebuildTree(boolean traverseClean) {
        // With traverseClean, the level formatter's limits and every node's start offset and
        // comment are reset before the whole tree is refreshed with expand and select both set.
        if (traverseClean) {
            this.config.getLevelFormatter().clearLimits();
            this.clearNodeData(this.root);
        }
        this.refreshNode(this.root, true, true);
    }

    public final void refreshNode(PackageNode node, boolean expand, boolean select) {
        // Owner updates are switched off while node state changes and switched back on. Only then
        // is the tab refreshed, the tree repainted and a file-view repaint queued.
        this.owner.setUpdatesEnabled(false);
        this.setNodeState(node, expand, select);
        this.owner.setUpdatesEnabled(true);
        this.owner.refreshTab(this.config, false, true);
        this.repaint();
        this.owner.getFileController().repaintLater(this.config, true);
    }

    private void setNodeState(PackageNode root_, boolean expand, boolean select) {
        // applyChecked changes the node's state, then nodeChanged tells the model so that its row
        // is redrawn.
        root_.applyChecked(expand, select, true, false);
        this.model.nodeChanged(root_);
    }

    public final void selectNode(PackageNode root_, boolean switchOn) {
        this.owner.setUpdatesEnabled(false);
        // First resets the whole tree with expand off and select on, then applies expand on and
        // the given switch to the chosen node, inside the same update-suspended section that
        // refreshNode uses.
        this.setNodeState(this.root, false, true);
        this.setNodeState(root_, true, switchOn);
        this.owner.setUpdatesEnabled(true);
        this.owner.refreshTab(this.config, false, true);
        this.repaint();
        this.owner.getFileController().repaintLater(this.config, true);
    }

    public final void expandAll() {
        Object object = this.lock;
        synchronized (object) {
            this.expandNode(this.root);
        }
    }

    public final void collapseAll() {
        Object object = this.lock;
        synchronized (object) {
            // Starts from the top-level children and leaves the hidden root as it is.
            for (int i = 0; i < this.root.getChildCount(); ++i) {
                this.collapseNode((PackageNode)this.root.getChildAt(i));
            }
        }
    }

    public final void expandNode(PackageNode root_) {
        // Descendants are expanded before the node itself; expandPath also opens any collapsed
        // ancestors of the path.
        for (int i = 0; i < root_.getChildCount(); ++i) {
            this.expandNode((PackageNode)root_.getChildAt(i));
        }
        this.expandPath(new TreePath(root_.getPath()));
    }

    public final void collapseNode(PackageNode root_) {
        // Children are collapsed before their parent. JTree remembers the expansion of
        // descendants, so they show collapsed when the parent is opened again.
        for (int i = 0; i < root_.getChildCount(); ++i) {
            this.collapseNode((PackageNode)root_.getChildAt(i));
        }
        this.collapsePath(new TreePath(root_.getPath()));
    }

    public final void addEntries(List<LogEntry> entries, boolean notifyModel, boolean packed) {
        for (LogEntry lg : entries) {
            String emitterName = lg.getEmitter();
            // Entries with no emitter are reported on standard error and skipped, and the rest of
            // the list is still processed.
            if (emitterName == null) {
                System.err.println("No emitter found in file for entry " + lg + ".");
                continue;
            }
            // The lock is taken once per entry, so other locked operations can run between
            // entries.
            synchronized (this.lock) {
                FilterChain emitterFilter;
                // A name with no registered filter is new: it is split on dots and inserted part
                // by part from the root.
                if ((emitterFilter = this.entryIndex.getFilter(emitterName)) == null) {
                    this.insertEntry(lg, DOT_PATTERN.split(emitterName, 0), 0, this.root, notifyModel, packed);
                } else {
                    // A known name reuses its filter; the steps below handle a node that cannot be
                    // located by its path.
                    emitterFilter.addNode(lg);
                    int dotIndex;
                    if (this.lookupNode(emitterName) == null && (dotIndex = emitterName.lastIndexOf(46)) != -1) {
                        // the emitter is hidden inside a packed sibling node: split that node
                        PackageNode node = this.lookupNode(emitterName.substring(0, dotIndex));
                        // Example: when "x.b" cannot be looked up and parent "x" has the packed
                        // child "b.c", the prefix "b." matches it, and it is split fully into "b"
                        // and "c".
                        String leafStr = emitterName.substring(dotIndex + 1) + '.';
                        for (int i = 0; i < node.getChildCount(); ++i) {
                            PackageNode other = (PackageNode)node.getChildAt(i);
                            if (other.getData().getName().startsWith(leafStr)) {
                                this.splitNodes(other, false, -1);
                                // The split fired no model events, so the subtree under the parent
                                // is reloaded for the view.
                                this.model.reload(node);
                                if (AppConfig.autoExpandPacks) {
                                    this.expandNode(node);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the name parts from partNumber, one node per step; a packed node may consume several
     * parts at once, as reported by the holder's count. Example: for parts a, b, c under a root
     * with a packed child "a.b", the first step returns "a.b" with count 1, so the index jumps to
     * 1 and then steps to 2, and "c" is the terminal part whose node receives the entry.
     */
    private void insertEntry(LogEntry entry, String[] emitter, int partNumber, PackageNode parentNode, boolean notifyModel, boolean packed) {
        while (true) {
            String part = emitter[partNumber];
            boolean terminator = partNumber == emitter.length - 1;
            NodeHolder matching = this.findNodeByName(part, parentNode, terminator, partNumber, emitter, notifyModel, packed);
            PackageNode currentNode = matching.node;
            int consumed = matching.count;
            // Skipping consumed parts can make the current node the terminal one even when the
            // part passed in was not.
            if (consumed != 0) {
                terminator = (partNumber += consumed) == emitter.length - 1;
            }
            if (terminator) {
                currentNode.getData().addNode(entry);
                return;
            }
            parentNode = currentNode;
            ++partNumber;
        }
    }

    /*
     * Finds or creates the child of parent for the given name part. The holder's count tells
     * how many further parts were consumed by a packed node.
     */
    private NodeHolder findNodeByName(String targetName, PackageNode parent, boolean isTerminal, int partNumber, String[] emitter, boolean notifyModel, boolean packed) {
        NodeHolder holder = new NodeHolder();
        PackageNode childPacks = null;
        PackageNode newChild = null;
        int i = 0;
        while (i < parent.getChildCount()) {
            childPacks = (PackageNode)parent.getChildAt(i);
            String name = childPacks.getData().getName();
            // An exact name match wins; a packed child "a.b" never matches the part "a" here and
            // is handled below instead.
            if (targetName.equals(name)) {
                holder.node = childPacks;
                return holder;
            }
            if (packed && childPacks.isPacked()) {
                // Counts how many of the packed child's segments match the name parts from
                // partNumber on; parts past the end of the name are not counted.
                String[] childEmitters = DOT_PATTERN.split(name, 0);
                int k = partNumber;
                for (int j = 0; j < childEmitters.length; ++j) {
                    if (k < emitter.length) {
                        if (!emitter[k].equals(childEmitters[j])) {
                            break;
                        }
                        ++holder.count;
                    }
                    ++k;
                }
                // A partial match splits the child after the matched segments. Example: packed
                // "a.b.c" with parts a, b, x gives a count of 2 and a split into "a.b" and "c",
                // and "a.b" is returned.
                if (holder.count > 0 && childEmitters.length != holder.count) {
                    newChild = this.splitNodes(childPacks, false, holder.count);
                    this.model.reload(newChild.getParent());
                    this.expandNode((PackageNode)newChild.getParent());
                    // The caller advances by the count plus its own step, so the segment at
                    // partNumber is subtracted; in the example the returned count is 1.
                    --holder.count;
                    holder.node = newChild;
                    return holder;
                }
                // Every segment matched, so the packed child is reused whole.
                if (holder.count > 0) {
                    --holder.count;
                    holder.node = childPacks;
                    return holder;
                }
            }
            ++i;
        }
        newChild = null;
        int count = 0;
        // With folding on, an empty, childless, non-root parent takes a non-terminal part into its
        // own packed name instead of gaining a child, and reports a count of 1. A terminal part,
        // or a part under the root, gets a new child.
        if (packed && AppConfig.foldEmptyPacks) {
            FilterChain parentNodeF = parent.getData();
            if (parent.getChildCount() == 0 && parentNodeF.getNodes().isEmpty()) {
                if (parent == this.root) {
                    count = 0;
                } else if (!isTerminal) {
                    parentNodeF.setName(parentNodeF.getName() + '.' + targetName);
                    parent.setPacked(true);
                    newChild = parent;
                    count = 1;
                }
            }
        }
        if (count == 0) {
            newChild = new PackageNode(targetName, this.config.getFilterRegistry());
            // The cache key is the entry's full emitter name, not this node's path, so each later
            // node created for the same name replaces the earlier mapping.
            this.indexNode(emitter, newChild);
            if (isTerminal) {
                newChild.setEmitter(true);
            }
            int index = 0;
            // The loop below leaves index at the insertion slot. Example: with children package
            // "b" and then emitter "A", inserting package "c" with sorting moves past "b", stops
            // at the emitter, and "c" lands at 1. Without sorting, a node goes to the end of its
            // group.
            int childNumber = parent.getChildCount();
            if (childNumber > 0) {
                PackageNode child;
                boolean sortAlphabetically = AppConfig.sortPacks;
                // packages come before emitters, each group optionally sorted by name
                for (index = 0; index < childNumber
                        && (!(child = (PackageNode)parent.getChildAt(index)).isEmitter() || newChild.isEmitter())
                        && ((!child.isEmitter() || !newChild.isEmitter()) && (child.isEmitter() || newChild.isEmitter())
                                || !sortAlphabetically || child.toString().compareToIgnoreCase(targetName) <= 0); ++index) {
                }
            }
            // insertNodeInto fires a model event; the plain insert does not, so the view learns of
            // it only on a later reload.
            if (notifyModel) {
                this.model.insertNodeInto(newChild, parent, index);
            } else {
                parent.insert(newChild, index);
            }
        }
        String key = PackageNode.pathOf(newChild);
        // During a reload, paths recorded before it keep their registry state, so countEntries can
        // restore their checked state from it; any other path registers the node's filter.
        if (!this.owner.isReloading() || !this.allPaths.contains(key)) {
            this.entryIndex.putFilter(key, newChild.getData());
        }
        holder.node = newChild;
        return holder;
    }

    private void indexNode(String[] emitter, PackageNode node) {
        // Beyond 1000 keys, nodes are not cached and are found by searchNode instead.
        if (this.packageIndex.size() < 1000) {
            StringBuilder accumulator = new StringBuilder();
            for (String name : emitter) {
                accumulator.append(name).append('.');
            }
            // Joins the parts with dots and drops the trailing one: a and b become "a.b".
            if (accumulator.length() != 0) {
                accumulator.setLength(accumulator.length() - 1);
            }
            this.packageIndex.put(accumulator.toString(), node);
        }
    }

    public final PackageTreeMenu getNodeEditor() {
        // Created on first request and reused after that.
        if (this.nodeEditor == null) {
            this.nodeEditor = new PackageTreeMenu(this);
        }
        return this.nodeEditor;
    }

    public final ExpandCollapseMenu getNodeMenu() {
        if (this.nodeMenu == null) {
            this.nodeMenu = new ExpandCollapseMenu(this);
        }
        return this.nodeMenu;
    }

    public final void refreshRenderer() {
        this.renderer.updateFont();
        this.updateUI();
        this.repaint();
    }

    public final void rebuildModel() {
        // Unlike clearTree, this also empties each node's entry list and always reloads the model.
        LogTree.clearChildren(this.root);
        this.model.reload();
        if (this.entryIndex != null) {
            this.entryIndex.clearValues();
        }
        this.packageIndex.clear();
    }

    private static final void clearChildren(DefaultMutableTreeNode parent) {
        int childNumber = parent.getChildCount();
        PackageNode child = null;
        int i = 0;
        while (i < childNumber) {
            // Always takes child 0, because each pass removes the previous first child; the count
            // is read once before the loop. Each child's entries and subtree are cleared before it
            // is detached.
            child = (PackageNode)parent.getChildAt(0);
            FilterChain childF = child.getData();
            childF.getNodes().clear();
            LogTree.clearChildren(child);
            child.removeFromParent();
            ++i;
        }
    }

    // An emitter is shown while its tree node is checked, i.e. while the registry holds its filter.
    public final boolean isEmitterVisible(String emitter) {
        return this.entryIndex.containsFilter(emitter);
    }

    public final PackageNode findNode(String pack) {
        PackageNode targetNode = this.lookupNode(pack);
        // An emitter path resolves to its parent package.
        if (targetNode != null && targetNode.isEmitter()) {
            targetNode = (PackageNode)targetNode.getParent();
        }
        return targetNode;
    }

    public final PackageNode getNode(String pack) {
        return this.lookupNode(pack);
    }

    private PackageNode lookupNode(String path) {
        // The cache is tried first. On a miss the tree is searched, and the result is not added to
        // the cache.
        PackageNode indexed = this.packageIndex.get(path);
        if (indexed != null) {
            return indexed;
        }
        return this.searchNode(path, this.root);
    }

    private PackageNode searchNode(String pack, PackageNode parent) {
        PackageNode child = null;
        String nodeEmitter = null;
        // Only a dotted path needs the separator after a matching prefix (46 is '.').
        String sep = pack.indexOf(46) == -1 ? "" : DOT;
        int i = 0;
        while (i < parent.getChildCount()) {
            child = (PackageNode)parent.getChildAt(i);
            FilterChain childF = child.getData();
            nodeEmitter = childF.getName();
            if (pack.compareTo(nodeEmitter) == 0) {
                return child;
            }
            // A child whose name is a prefix of the path, such as packed "x.b" for "x.b.c", is
            // searched for the rest of the path, "c"; if that fails, the remaining siblings are
            // still tried.
            if (pack.startsWith(nodeEmitter + sep)) {
                PackageNode lookupResult = this.searchNode(pack.substring(nodeEmitter.length() + 1), child);
                if (lookupResult != null) {
                    return lookupResult;
                }
            }
            ++i;
        }
        return null;
    }

    public final Set<String> getExpandedNames() {
        // The set is filled with the paths of collapsed packages whose ancestors are all expanded;
        // restoreExpanded reads it the same way.
        return this.syncExpanded(this.root, new HashSet<>(), false);
    }

    public final void restoreExpanded(Set<String> expandedPacks) {
        this.syncExpanded(this.root, expandedPacks, true);
    }

    /**
     * In save mode, expanded packages are descended and collapsed ones recorded. In restore mode,
     * recorded ones are collapsed and all other packages are expanded and descended. Leaves are
     * skipped in both modes.
     */
    private Set<String> syncExpanded(PackageNode parent, Set<String> expandedPacks, boolean doExpand) {
        int childNumber = parent.getChildCount();
        PackageNode child = null;
        int i = 0;
        while (i < childNumber) {
            child = (PackageNode)parent.getChildAt(i);
            TreePath path = new TreePath(child.getPath());
            String key = PackageNode.pathOf(child);
            if (!child.isLeaf()) {
                if (doExpand) {
                    if (expandedPacks.contains(key)) {
                        this.collapsePath(path);
                    } else {
                        this.expandPath(path);
                        this.syncExpanded(child, expandedPacks, true);
                    }
                } else if (!this.isCollapsed(this.getRowForPath(path))) {
                    this.syncExpanded(child, expandedPacks, false);
                } else {
                    expandedPacks.add(key);
                }
            }
            ++i;
        }
        return expandedPacks;
    }

    public final void buildPathIndex() {
        // Reuses the list when it exists; paths are collected depth-first, each parent before its
        // children.
        if (this.allPaths == null) {
            this.allPaths = new ArrayList<>(32);
        } else {
            this.allPaths.clear();
        }
        this.collectPaths((DefaultMutableTreeNode)this.root, "");
    }

    private void collectPaths(DefaultMutableTreeNode parent, String prefix) {
        int childNumber = parent.getChildCount();
        PackageNode child = null;
        String fullPath = null;
        String prefix2 = prefix.length() == 0 ? prefix : prefix + '.';
        int i = 0;
        while (i < childNumber) {
            child = (PackageNode)parent.getChildAt(i);
            fullPath = prefix2 + child.getData().getName();
            this.allPaths.add(fullPath);
            this.collectPaths((DefaultMutableTreeNode)child, fullPath);
            ++i;
        }
    }

    public final Set<String> getLeafNames() {
        HashSet<String> names = new HashSet<String>(16);
        // Collects the dotted path of every unchecked node at any depth, not only leaves;
        // applySelection takes such a set back.
        this.collectLeafNames(this.root, "", names);
        return names;
    }

    private void collectLeafNames(DefaultMutableTreeNode parent, String prefix, Set<String> result) {
        int childNumber = parent.getChildCount();
        PackageNode child = null;
        String fullPath = null;
        String prefix2 = prefix.length() == 0 ? prefix : prefix + '.';
        int i = 0;
        while (i < childNumber) {
            child = (PackageNode)parent.getChildAt(i);
            fullPath = prefix2 + child.getData().getName();
            if (!child.isChecked()) {
                result.add(fullPath);
            }
            this.collectLeafNames(child, fullPath, result);
            ++i;
        }
    }

    public final void applySelection(Set<String> disabled) {
        this.applySelectionTo(disabled, this.root, "");
    }

    private void applySelectionTo(Set<String> disabled, DefaultMutableTreeNode parent, String prefix) {
        PackageNode child;
        String fullPath;
        String pathPrefix = prefix.length() != 0 ? prefix + '.' : prefix;
        for (int i = 0; i < parent.getChildCount(); ++i) {
            child = (PackageNode)parent.getChildAt(i);
            fullPath = pathPrefix + child.getData().getName();
            // Each node whose path is in the set is turned off without selection, and all others
            // are turned on.
            this.setNodeState(child, !disabled.contains(fullPath), false);
            this.applySelectionTo(disabled, child, fullPath);
        }
    }

    public final void applyCounts(Map<String, Integer> counts) {
        // Nodes get their start offset and comment from the map, then the level formatter's limits
        // are replaced with the same map.
        this.applyCountsTo(counts, this.root, "");
        this.config.getLevelFormatter().replaceLimits(counts, false);
    }

    private void applyCountsTo(Map<String, Integer> counts, DefaultMutableTreeNode parent, String prefix) {
        PackageNode child = null;
        String fullPath = null;
        String prefix2 = prefix.length() == 0 ? prefix : prefix + '.';
        int i = 0;
        while (i < parent.getChildCount()) {
            child = (PackageNode)parent.getChildAt(i);
            fullPath = prefix2 + child.getData().getName();
            Integer count = counts.get(fullPath);
            FilterChain f = child.getData();
            // A path missing from the map is reset, so no earlier value survives.
            if (count == null) {
                f.setStartOffset(0);
                f.setComment(null);
            } else {
                f.setStartOffset(count);
                f.setComment(LevelFormatter.nameOf(count));
            }
            this.applyCountsTo(counts, child, fullPath);
            ++i;
        }
    }

    public final MainWindow getOwner() {
        return this.owner;
    }

    public final void removeEntries(List<LogEntry> entries) {
        // Each entry is removed from the node of its emitter path, found through the cache and
        // then the tree; failures are reported on standard error and the loop goes on.
        synchronized (this.lock) {
            for (LogEntry lg : entries) {
                PackageNode parent;
                FilterChain parentF;
                String emitter = lg.getEmitter();
                parent = this.packageIndex.get(emitter);
                if (parent == null) {
                    parent = this.lookupNode(emitter);
                }
                if (parent != null) {
                    List<LogEntry> entryL;
                    parentF = parent.getData();
                    if (!(entryL = parentF.getNodes()).remove(lg)) {
                        System.err.println("Unable to remove entry " + lg + " from package \"" + parentF + "\"");
                    }
                    // Once a node holds no entries its cache key is dropped, but the node stays in
                    // the tree.
                    if (entryL.size() == 0) {
                        this.packageIndex.remove(emitter);
                    }
                } else {
                    System.err.println("Unable to remove entry " + lg + " from tree package \"" + lg.getEmitter() + "\"");
                }
            }
        }
    }

    public final void refreshAll() {
        // Does the same as refreshRenderer, but does nothing while no renderer exists.
        if (this.renderer != null) {
            this.renderer.updateFont();
            this.updateUI();
            this.repaint();
        }
    }

    @Override
    public final void updateUI() {
        // also called by the JTree constructor, before the lock has been created
        Object object = this.lock == null ? new Object() : this.lock;
        synchronized (object) {
            super.updateUI();
        }
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Only an empty tree gets the hint; a tree with rows is painted normally.
        if (this.root.getChildCount() != 0) {
            return;
        }
        if (!this.config.isEmpty() && Application.hasIgnoredEmitters(this.config)) {
            boolean ignoreEmitters = AppConfig.ignoreEmitters;
            Graphics2D g2 = (Graphics2D)g;
            // Style 2 is Font.ITALIC.
            g2.setFont(this.getFont().deriveFont(2));
            g2.setRenderingHints(GuiUtils.RENDERING_HINTS);
            // The message names its cause according to the global ignoreEmitters flag.
            String msg = "Emitters ignored by " + (ignoreEmitters ? "current configuration" : "current parser");
            g2.drawString(msg, 10, 15);
        }
    }

    public final void selectPath(String pack) {
        // Uses getNode, so an emitter row itself is selected rather than its package; an unknown
        // path does nothing.
        PackageNode nodeToShow = this.getNode(pack);
        if (nodeToShow == null) {
            return;
        }
        TreePath path = new TreePath(nodeToShow.getPath());
        this.setSelectionPath(path);
        this.scrollPathToVisible(path);
    }

    /** Returns whether the last row of the tree is shown (true when the tree has no row). */
    public final boolean isAtBottom() {
        final int rows = this.getRowCount();
        if (rows == 0) {
            return true;
        }
        final java.awt.Rectangle last = this.getRowBounds(rows - 1);
        // getRowBounds can return null, and that case counts as shown.
        return (last == null) || this.getVisibleRect().intersects(last);
    }

    /** Scrolls the tree to its last row. */
    public final void scrollToBottom() {
        final int rows = this.getRowCount();
        if (rows != 0) {
            this.scrollRowToVisible(rows - 1);
        }
    }
}
