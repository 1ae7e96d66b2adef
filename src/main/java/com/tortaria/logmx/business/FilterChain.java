package com.tortaria.logmx.business;

import java.util.LinkedList;

/**
 * A named series of <code>LogEntry</code>s.
 */
public final class FilterChain
{
    /** Holds the chain of nodes. */
    private LinkedList<LogEntry> nodes = new LinkedList<LogEntry>();

    /** The name of this FilterChain. */
    private String name = null;

    /** The highest level among the added nodes. */
    private int maxLevel = 0;

    /** Start offset. */
    private int startOffset = 0;

    /** End offset. */
    private int endOffset = 0;

    /** Optional associated comment. */
    private String comment = null;


    /**
     * Builds a <code>FilterChain</code> using the specified name.
     *
     * @param iName The name of the <code>FilterChain</code>.
     */
    public FilterChain(String iName) {
        name = iName;
    }


    /**
     * Appends the log entry to the internal linked list and updates the
     * maximum level.
     *
     * @param newNode <code>LogEntry</code> to be added.
     */
    public final void addNode(LogEntry newNode) {
        this.nodes.add(newNode);

        int currentLevel = newNode.getMarker().level;
        if (currentLevel > maxLevel) {
            maxLevel = currentLevel;
        }
    }


    /*******************************************************************
     *
     * GETTERS / SETTERS
     *
     *******************************************************************/

    /**
     * @return Returns the nodes.
     */
    public final LinkedList<LogEntry> getNodes() {
        return nodes;
    }


    /**
     * @param nodes The nodes to set.
     */
    public final void setNodes(LinkedList<LogEntry> nodes) {
        this.nodes = nodes;
    }


    /**
     * @return Returns the name.
     */
    public final String getName() {
        return name;
    }


    /**
     * @param name The name to set.
     */
    public final void setName(String name) {
        this.name = name;
    }


    /**
     * @return Returns the maxLevel.
     */
    public final int getMaxLevel() {
        return maxLevel;
    }


    /**
     * @param maxLevel The maxLevel to set.
     */
    public final void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }


    /**
     * Returns the name of this <code>FilterChain</code>.
     *
     * @return Name of this <code>FilterChain</code>
     */
    @Override
    public final String toString() {
        return name;
    }


    /**
     * @return the endOffset
     */
    public final int getEndOffset() {
        return endOffset;
    }


    /**
     * @param iEndOffset the endOffset to set
     */
    public final void setEndOffset(int iEndOffset) {
        endOffset = iEndOffset;
    }


    /**
     * @return the startOffset
     */
    public final int getStartOffset() {
        return startOffset;
    }


    /**
     * @param iStartOffset the startOffset to set
     */
    public final void setStartOffset(int iStartOffset) {
        startOffset = iStartOffset;
    }


    /**
     * @return the comment
     */
    public final String getComment() {
        return comment;
    }


    /**
     * @param iComment the comment to set
     */
    public final void setComment(String iComment) {
        comment = iComment;
    }

} // FilterChain
