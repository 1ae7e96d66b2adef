/*
 * Column key for the built-in log entry columns, identified by an index into
 * LogEntry.COLUMN_NAMES. ID through MESSAGE are shared constants for indexes 0 to 5, and LogFilter
 * picks its value extractor from this index.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

public final class LogLevel extends ColumnKey {
    // The log level that will be used by this ColumnKey.
    private int level     = -1;
    public static final LogLevel ID      = new LogLevel(0);
    public static final LogLevel DATE    = new LogLevel(1);
    public static final LogLevel THREAD  = new LogLevel(2);
    public static final LogLevel EMITTER = new LogLevel(3);
    public static final LogLevel LEVEL   = new LogLevel(4);
    public static final LogLevel MESSAGE = new LogLevel(5);

    static {
        new LogLevel(6);
    }

    public LogLevel(final int level) {
        // Only the id column (0) is typed 'i' and every other index is 's'; LogFilter turns a
        // missing value into "" only for 's' columns.
        super(LogEntry.COLUMN_NAMES[level],
                (level == 0) ? 'i' : 's');
        this.level = level;
    }

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final String format(final LogEntry entry,
            MergedLogEntry[] mergedLogEntries) {
        // entry.getField renders this column by its index, given the merged entries.
        return entry.getField(level, mergedLogEntries);
    }

    @Override
    public final boolean equals(Object o) {
        LogLevel c;
        if (o == null || !(o instanceof LogLevel)) {
            return false;
        }

        c = (LogLevel) o;

        // Keys are equal when their indexes match, so new LogLevel(3) equals EMITTER.
        return (level == c.level);

    }

    @Override
    public final String toString() {
        // Gives the index as text, so EMITTER prints as "3".
        return Integer.toString(level);
    }
}
