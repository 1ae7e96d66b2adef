/*
 * Per-bucket histogram arrays, date bounds and a version stamp for a timeline; invalidate drops
 * the arrays, marks it empty and bumps the version.
 */
package unnamed;

import java.util.Date;

/**
 * Histogram data of a Timeline.
 */
public final class TimelineData
{
  public int[] bucketCounts = null;
  public short[] bucketFlags = null;
  public int[] bucketEntryIds = null;
  public byte[] bucketMarks = null;
  public Date startDate = null;
  public Date endDate = null;
  public long version = 0L;
  public boolean empty = false;
  
  public final void invalidate()
  {
    bucketCounts = null;
    bucketFlags = null;
    bucketEntryIds = null;
    empty = true;
    bucketMarks = null;
    version += 1L;
  }
}
