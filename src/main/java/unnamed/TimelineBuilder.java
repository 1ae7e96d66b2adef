/*
 * Turns a view's filtered entries into a 2000-bucket histogram over the span from the first to the
 * last entry's date: per-bucket counts, a flag for buckets holding entries at the highest or floor
 * level, the id of the first entry falling in each bucket, and separate marks for buckets holding
 * search hits or marked entries. With markOnly the view's existing TimelineData is kept and only
 * its marks are rebuilt. Entry times are cached on the entries; dating failures for the two
 * bounding entries throw, while later ones become warnings shown in a single dialog.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TimelineBuilder
{
  private final ViewModel owner;
  /**
   * True only while the first and last entries are dated, so a missing date there throws instead
   * of being warned about.
   */
  private boolean building = false;
  /**
   * Counts every warning of one build; only the first five have their text kept in warnings.
   */
  private int warningCount = 0;
  private final StringBuilder warnings = new StringBuilder();
  
  public TimelineBuilder(ViewModel owner)
  {
    this.owner = owner;
  }
  
  public final void buildTimeline(boolean markOnly) throws Exception
  {
    List entries = owner.getFilteredEntries();
    TimelineData timeline = null;
    if (markOnly)
    {
      timeline = owner.getTimelineData();
      // Only the marks are rebuilt; counts, flags and entry ids from the previous build stay.
      timeline.bucketMarks = null;
    }
    else
    {
      timeline = new TimelineData();
      timeline.bucketCounts = new int[2000];
      timeline.bucketFlags = new short[2000];
      timeline.bucketEntryIds = new int[2000];
    }
    timeline.version = System.currentTimeMillis();
    // Fewer than two entries cannot give a time span, so the timeline is stored as empty and
    // nothing is dated.
    if (entries.size() < 2)
    {
      timeline.empty = true;
      owner.setTimeline(timeline);
      return;
    }
    building = true;
    timeline.startDate = new Date(resolveTime((LogEntry)entries.get(0)));
    timeline.endDate = new Date(resolveTime((LogEntry)entries.get(entries.size() -1)));
    long startTime = timeline.startDate.getTime();
    long endTime = timeline.endDate.getTime();
    // A negative span means the entries are not in date order; a zero span becomes 1 so every
    // entry falls into bucket 0.
    long firstLastDiff = endTime - startTime;
    if (firstLastDiff < 0)
    {
      throw new Exception("Log entries don't seem to be sorted by date, timeline can't be used.\n" +
                          "First entry date: " + timeline.startDate + "\n" +
                          "Last entry date: " +  timeline.endDate);
    }
    if (firstLastDiff == 0)
    {
      firstLastDiff = 1; //avoid division by zero
    }
    building = false;
    // Warnings from an earlier build are dropped here.
    warningCount = 0;
    warnings.setLength(0);
    if (!markOnly)
    {
      int maxLevelFlag = LogLevels.getMaxLevel();
      int floorLevelFlag = LogLevels.getLevelFloor();
      int lastEntryBucket = -1;
      long currentTime = 0L;
      int bucket = 0;
      for (LogEntry entry : (List<LogEntry>)entries)
      {
        currentTime = resolveTime(entry);
        if (currentTime == -1L)
        {
          ////we already complained in resolveTime (parser failed) - just skip
          continue;
        }
        // Maps the time linearly onto buckets 0..1999, multiplying before dividing; e.g. a 10000
        // ms span puts an entry 5000 ms after the start in bucket 999 and the last entry in 1999.
        bucket = (int)((currentTime - startTime) * 1999L / firstLastDiff);
        if (bucket < 0 || bucket > 1999)
        {
          addWarning("Date for entry " +
                     describeEntry(entry) +
                     "\nis not between first entry date (" +
                     timeline.startDate +
                     ")\n" +
                     "and last entry date (" +
                     timeline.endDate +
                     ").");
          continue;
        }
        // Records the id of the first entry in each run landing in a bucket; for date-sorted
        // entries that is the bucket's first entry.
        if (bucket != lastEntryBucket)
        {
          timeline.bucketEntryIds[bucket] = entry.getId();
          lastEntryBucket = bucket;
        }
        timeline.bucketCounts[bucket] += 1;
        // Flag 2 for the highest level always wins; flag 1 for the floor level never overwrites a
        // 2.
        int level = entry.getMarker().level;
        if (level == maxLevelFlag)
        {
          timeline.bucketFlags[bucket] = 2;
        }
        else if (level == floorLevelFlag && timeline.bucketFlags[bucket] != 2)
        {
          timeline.bucketFlags[bucket] = 1;
        }
      }
    }
    ////Marks
    List<LogEntry> alerts = owner.getMarks() == null ?
      new ArrayList<LogEntry>() :
      owner.getMarks().getEntries();
    List<SearchHit> hits = owner.getSearchResult() == null ?
      new ArrayList<SearchHit>() :
      owner.getSearchResult().getHits();
    // The mark array exists only when there is something to mark. Search hits are written as 2
    // first and marked entries as 1 afterwards, so a bucket holding both ends as 1.
    if (hits.size() != 0 || alerts.size() != 0)
    {
      timeline.bucketMarks = new byte[2000];
      int markedBucket = -1;
      for (SearchHit marked : hits)
      {
        markedBucket = computeBucket(marked.getEntry(), timeline, 1999, startTime, firstLastDiff);
        if (markedBucket != -1)
        {
          timeline.bucketMarks[markedBucket] = 2;
        }
      }
      for (LogEntry marked: alerts)
      {
        markedBucket = computeBucket(marked, timeline, 1999, startTime, firstLastDiff);
        if (markedBucket != -1)
        {
          timeline.bucketMarks[markedBucket] = 1;
        }
      }
    }
    owner.setTimeline(timeline);
    ////possibly show warning from parser
    if (warningCount != 0)
    {
      // The dialog reports the total count but lists only the first five texts.
      String additional1 = "";
      if (warningCount > 5)
      {
        additional1 = ". The 5 first warnings are";
      }
      DialogUtils.showWarning
        (warningCount +
         " warning(s) occured while initializing Timeline" +
         additional1 +
         ":\n" +
         warnings,
         MainWindow.getInstance());
    }
  }
  
  /**
   * @return -1 if entry has no date or is out of range
   * @throws Exception There was an error with parser
   */
  private final int computeBucket(LogEntry marked_,
                                  TimelineData timeline_,
                                  int maxBuckets_,
                                  long startTime_,
                                  long firstLastDiff_) throws Exception
  {
    long currentTime = resolveTime(marked_);
    if (currentTime == -1L)
    {
      ////we already complained in resolveTime (parser failed) - just skip
      return -1;
    }
    // Same mapping as in buildTimeline; an out-of-range time is warned about and yields -1.
    int relativeBucket = (int)((currentTime - startTime_) * 1999L / firstLastDiff_);
    if (relativeBucket < 0 || relativeBucket > 1999)
    {
      addWarning("Date for entry " +
                 describeEntry(marked_) +
                 "\nis not between first entry date (" +
                 timeline_.startDate +
                 ")\n" +
                 "and last entry date (" +
                 timeline_.endDate +
                 ").");
      return -1;
    }
    return relativeBucket;
  }
  
  private final long resolveTime(LogEntry crtEntry_) throws Exception
  {
    // Cached time: -2 means dating already failed and was reported, -1 means not yet computed,
    // anything else is the time in milliseconds.
    long crtTime = crtEntry_.getCachedTime();
    if (crtTime == -2L)
    {
      ////We already complained
      return -1L;
    }
    else if (crtTime != -1L)
    {
      return crtTime;
    }
    // Entries are dated with their own parser; with none, dating the bounds fails, otherwise a
    // warning is added.
    LogFileParser parser = owner.getParserFor(crtEntry_);
    if (parser == null)
    {
      String msg = "No parser found for entry " + describeEntry(crtEntry_);
      if (building)
      {
        throw new Exception(msg);
      }
      addWarning(msg);
      return -1L;
    }
    String msg = "";
    Date date = null;
    // The absolute date is tried first and the relative date only if that gave nothing; exception
    // texts are kept only while fewer than five warnings exist.
    try
    {
      date = parser.getAbsoluteEntryDate(crtEntry_);
    }
    catch (Exception exc_)
    {
      date = null;
      if (warningCount < 5)
      {
        msg +=  AppUtils.describeException(exc_);
      }
    }
    if (date == null)
    {
      try
      {
        date = parser.getRelativeEntryDate(crtEntry_);
      }
      catch (Exception exc_)
      {
        date = null;
        if (warningCount < 5)
        {
          msg +=  AppUtils.describeException(exc_);
        }
      }
    }
    if (date == null)
    {
      // -2 is cached so the entry is neither parsed nor reported again.
      crtEntry_.setCachedTime(-2L);
      String fullMsg = "Parser couldn't return a valid date for entry " +
        describeEntry(crtEntry_) +
        (msg.length() != 0 ? ("\n" + msg) : "");
      if (building)
      {
        throw new Exception(fullMsg);
      }
      addWarning(fullMsg);
      return -1L;
    }
    long newTime = date.getTime();
    crtEntry_.setCachedTime(newTime);
    return newTime;
  }
  
  private void addWarning(String msg_)
  {
    // Every call is counted but only the first five texts are kept, each starting with "  - " on a
    // new line and separated from the previous one by a blank line.
    if (warningCount < 5)
    {
      if (warnings.length() != 0)
      {
        warnings.append('\n');
      }
      warnings.append("\n  - ");
      warnings.append(msg_);
    }
    warningCount++;
  }
  
  private static String describeEntry(LogEntry crtEntry_)
  {
    return "[Entry id=" + 
      crtEntry_.getId() + 
      ", date=" +
       crtEntry_.getDate() + 
       "]";
  }
}
