/*
 * Orders merged log entries by the dates that FileMerger.interlaceEntries stored in entryDates,
 * indexed by each entry's id, so ids must still be the provisional ones; equal dates fall back to
 * ascending id.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

import java.util.Comparator;

////First by Date, and then by Id
final class EntryDateComparator implements Comparator
{
  private FileMerger merger;
  
  EntryDateComparator(FileMerger merger_)
  {
    merger = merger_;
  }
  
  public final int compare(Object o1_, Object o2_)
  {
    LogEntry e1 = (LogEntry)o1_;
    LogEntry e2 = (LogEntry)o2_;
    long d1 = merger.entryDates[e1.getId()];
    long d2 = merger.entryDates[e2.getId()];
    if (d1 < d2)
    {
      return -1;
    }
    else if (d1 > d2)
    {
      return 1;
    }
    else
    {
      ////equal dates, order by id
      return e1.getId() - e2.getId();
    }
  }
}
