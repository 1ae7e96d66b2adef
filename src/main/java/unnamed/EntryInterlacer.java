package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;

import java.util.List;

public final class EntryInterlacer {

    private final List<LogEntry> entries;
    private final List<MergedLogEntry> fragments;

    private long lastTime = 0L;

    /**
     * Prepares this interlacer for the given entry list and fragments.
     *
     * @param entries the entries, sorted by time; the position of each entry identifies its fragment
     * through its index in the <code>fragments</code> argument
     * @param fragments the fragments the entries come from
     *
     * @throws InterlaceException if the time of the last entry cannot be determined
     */
    public EntryInterlacer(List<LogEntry> entries, List<MergedLogEntry> fragments)
            throws InterlaceException {
        this.entries = entries;
        this.fragments = fragments;

        if (this.entries.size() == 0) {
            lastTime = 0L;
        } else {
            lastTime = this.parseTime((PositionedFilter) this.entries.get(this.entries.size() - 1));
        }
    }

    /**
     * Inserts the given entry at the appropriate location. The insertion point will follow all entries that
     * have a time less than, or equal to, that entry's time.
     *
     * @param entry The entry to be inserted.
     *
     * @return entry index
     *
     * @throws InterlaceException if there was a problem parsing the entry
     */
    public final int insertEntry(LogEntry entry) throws InterlaceException {
        final int size = this.entries.size();

        // special case - list is empty
        if (size == 0) {
            this.entries.add(entry);
            this.lastTime = this.parseTime(entry);
            return 0;
        }

        // fast path: the entry is not earlier than the last one
        long time = this.parseTime(entry);
        if (time >= this.lastTime) {
            this.entries.add(entry);

            this.lastTime = time;
            return size;
        }

        // binary search for the insertion point
        int lo = 0, hi = size - 1;
        int target = 0;
        long midTime, loTime, hiTime;

        while (hi - lo > 1) {
            target = (lo + hi) / 2;
            midTime = entryTime(this.entries.get(target));

            // correct lo, hi for next iteration
            if (time > midTime) {
                lo = target;

            } else {
                hi = target;
            }
        }

        loTime = entryTime(this.entries.get(lo));
        hiTime = entryTime(this.entries.get(hi));

        if (time < loTime) {
            target = lo;

        } else if (time < hiTime) {
            target = hi;

        } else {
            // same time as the upper bound: insert after all following entries with that time
            if (time == hiTime) {
                hi++;
                loop:
                while (true) {
                    if (hi >= size) {
                        this.entries.add(entry);
                        this.lastTime = time;
                        return size;
                    }

                    if (entryTime(this.entries.get(hi)) != time) {
                        // insert before the first entry with a different time
                        break loop;
                    }

                    hi++;
                }

                target = hi;

            // time later than the upper bound
            } else {
                target = hi + 1;
            }
        }

        // reset lastTime if inserting on the end
        if (target == size) {
            this.lastTime = time;
        }

        this.entries.add(target, entry);

        return target;
    }

    private long entryTime(LogEntry entry) throws InterlaceException {
        long time = entry.getCachedTime();
        if (time == -1L) {
            time = this.parseTime(entry);
        }
        return time;
    }

    private long parseTime(LogEntry entry) throws InterlaceException {
        MergedLogEntry fragment = this.fragments.get(((PositionedFilter) entry).position);

        if (fragment == null) {
            String text = "Unable to find fragment for entry:\n\n" +
                    AppUtils.truncatedEntryText(entry, 40);

            throw new InterlaceException(text);
        }

        LogFileParser parser = fragment.getParser();

        try {
            long time = parser.getAbsoluteEntryDate(entry).getTime();
            entry.setCachedTime(time);

            return time;

        } catch (Exception e) {
            // mark the entry's time as not determinable
            entry.setCachedTime(-2L);

            String text = "Parser [" + (parser == null ? "?" : parser.getDescriptionForUser()) + "]\n" +
                    "was not able to get absolute date for following entry from file \"" +
                    fragment.getName() + "\":\n\n" +
                    AppUtils.truncatedEntryText(entry, 40) +
                    "\n\nThis entry will not be interlaced with other entries.\n\n" +
                    AppUtils.describeException(e);

            throw new InterlaceException(text, e);
        }
    }
}
