/*
 * Lets one manager stand for several child sources, each a MergedLogEntry with its own manager,
 * parser and loader, and exposes them as a ParsingSource. Children keep the order in which they
 * were added, so a PositionedFilter position indexes them directly. getLogFileParsers walks nested
 * composites recursively, and getSize adds up the children's loader sizes.
 */
package com.tortaria.logmx.mgr;

import com.tortaria.logmx.business.PositionedFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.MergedLogEntry;

/**
 * {@link LogFileManager} made of child entries, each one with its own manager
 * and parser.
 * 
 * @see LogFileManager
 */
public abstract class CompositeFileManager extends LogFileManager implements
    ParsingSource {

  /**
   * All children.
   */
  protected final List<MergedLogEntry> children = new ArrayList<MergedLogEntry>();

  /**
   * @return children in the order in which they were added
   */
  @Override
  public final List<MergedLogEntry> getParsers() {
    // Returns the internal list itself, so changes made by callers alter this manager's children.
    return children;
  }

  /**
   * @param children (supports <code>null</code> which does nothing)
   */
  public void setChildren(List<MergedLogEntry> children) {
    // A null argument keeps the current children; an empty list clears them.
    if (children != null) {
      List<MergedLogEntry> copy = new ArrayList<MergedLogEntry>(children);
      this.children.clear();
      this.children.addAll(copy);
    }
  }

  /**
   * @param child (supports <code>null</code> which does nothing)
   */
  public void addChild(MergedLogEntry child) {
    if (child != null) {
      this.children.add(child);
    }
  }

  /**
   * @param info the filter giving the child position
   * @return the child at the position of the given filter, or
   *         <code>null</code> if there is none
   */
  @Override
  public MergedLogEntry getParser(PositionedFilter info) {
    try {
      // A position out of range, whether negative or too large, yields null instead of an
      // exception; a null filter is not caught.
      return children.get(info.position);
    } catch (IndexOutOfBoundsException ex) {
      return null;
    }
  }

  /**
   * Returns the parsers of all children, descending into children whose
   * manager is itself a {@link ParsingSource}.
   */
  @Override
  final public Set<LogFileParser> getLogFileParsers() {
    Set<LogFileParser> result;

    result = new HashSet<LogFileParser>();
    collectParsers(this, result);
    return result;
  }

  private final static void collectParsers(ParsingSource source,
      Set<LogFileParser> result) {
    MergedLogEntry mle = null;
    LogFileManager mgr;

    // Null children are skipped. A child whose manager is itself a ParsingSource contributes its
    // nested parsers instead of its own, and the HashSet keeps each parser object only once.
    for (MergedLogEntry next : source.getParsers()) {
      if ((mle = next) != null) {
        if ((mgr = mle.getManager()) instanceof ParsingSource) {
          collectParsers((ParsingSource) mgr, result);
        } else {
          result.add(mle.getParser());
        }
      }
    }
  }

  /**
   * @return the sum of the file sizes of the children's loaders
   */
  @Override
  final public long getSize() {
    long fileSize;
    LogFileLoader2 loader;

    fileSize = 0;
    loader = null;
    for (MergedLogEntry mle : children) {
      // Children without a loader are skipped. Example: loader sizes of 100 and 250 plus one child
      // with no loader give 350.
      if ((mle != null) && ((loader = mle.getSource()) != null)) {
        fileSize += loader.getFileSize();
      }
    }
    return fileSize;
  }

}
