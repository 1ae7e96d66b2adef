/*
 * Keeps a list of log entries plus a set of their ids for membership tests, and finds the entry
 * nearest before or after a position, wrapping to the far end and notifying Application when
 * nothing lies on that side. addAll toggles entries by id rather than only adding them.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class LogIndex
{
  private List<LogEntry> entries = new ArrayList<LogEntry>();
  private Set<Integer> entryIds = new HashSet<Integer>();
  private int cursor = -1;
  
  public final void addAll(List<LogEntry> entries_)
  {
    for (LogEntry entry : entries_)
    {
      // An id already present is removed instead, e.g. passing the same entry twice in one call
      // leaves it out.
      if (!entryIds.contains(entry.getId()))
      {
        add(entry);
      }
      else
      {
        removeEntry(entry);
      }
    }
  }
  
  public final void add(LogEntry entry_)
  {
    entries.add(entry_);
    entryIds.add(entry_.getId());
  }
  
  private void removeEntry(LogEntry filteredEntry)
  {
    // Nothing happens unless the id is in the set; the list slot is then located with indexOf, so
    // it relies on equals rather than the id.
    boolean removed = entryIds.remove(filteredEntry.getId());
    if (!removed)
    {
      return;
    }
    int index = entries.indexOf(filteredEntry);
    if (index == -1)
    {
      return;
    }
    entries.remove(index);
    ////adjust cursor if necessary
    if (index >= cursor && cursor >= 0)
    {
      cursor--;
    }
  }
  
  public final void clear()
  {
    reset();
  }
  
  public final boolean hasEntries()
  {
    return !entries.isEmpty();
  }
  
  public final boolean hasItems()
  {
    return !entries.isEmpty();
  }
  
  public final boolean containsEntry(LogEntry entry)
  {
    return entryIds.contains(entry.getId());
  }
  
  public final LogEntry findPrevious(int startPosition_)
  {
    if (!hasEntries())
    {
      return null;
    }
    LogEntry closestInclusiveEntry = null;
    LogEntry closestExclusiveEntry = null;
    for (LogEntry next : entries)
    {
      int pos = next.getIndex();
      // Keeps both the closest entry below startPosition_ and the highest-index entry overall;
      // e.g. with indexes 3, 8, 12 a start of 8 gives 3, while a start of 2 finds nothing below
      // and wraps to 12.
      if (pos < startPosition_ && (closestExclusiveEntry == null || pos > closestExclusiveEntry.getIndex()))
      {
        closestExclusiveEntry = next;
      }
      if (closestInclusiveEntry == null || pos > closestInclusiveEntry.getIndex())
      {
        closestInclusiveEntry = next;
      }
    }
    ////no previous entry: wrap around to the last one
    if (closestExclusiveEntry == null)
    {
      Application.notifyWrap(false, false);
    }
    return closestExclusiveEntry != null ? closestExclusiveEntry : closestInclusiveEntry;
  }
  
  public final LogEntry findNext(int startPosition_)
  {
    if (!hasItems())
    {
      return null;
    }
    LogEntry closestInclusiveEntry = null;
    LogEntry closestExclusiveEntry = null;
    for (LogEntry next : entries)
    {
      int pos = next.getIndex();
      // Mirror of findPrevious: with indexes 3, 8, 12 a start of 8 gives 12, and a start of 12
      // wraps to 3.
      if (pos > startPosition_ && (closestExclusiveEntry == null || pos < closestExclusiveEntry.getIndex()))
      {
        closestExclusiveEntry = next;
      }
      if (closestInclusiveEntry == null || pos < closestInclusiveEntry.getIndex())
      {
        closestInclusiveEntry = next;
      }
    }
    ////no next entry: wrap around to the first one
    if (closestExclusiveEntry == null)
    {
      Application.notifyWrap(true, false);
    }
    return closestExclusiveEntry != null ? closestExclusiveEntry : closestInclusiveEntry;
  }
  
  public final void reset()
  {
    entries.clear();
    entryIds.clear();
    cursor = -1;
  }
  
  public final List<LogEntry> getEntries()
  {
    return entries;
  }
  
  public final void removeAll(List<LogEntry> entries_)
  {
    // Stops early once the index is empty.
    for (Iterator<LogEntry> it = entries_.iterator(); it.hasNext() && entries.size() != 0;)
    {
      LogEntry filteredEntry = it.next();
      removeEntry(filteredEntry);
    }
  }
}
