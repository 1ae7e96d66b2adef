package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class LogFilter {
    private final List<LogEntry>               entries;
    private final List<com.tortaria.logmx.business.LogFilter> filters;
    final LogFileParser                        parser;

    private final LogFileManager               manager;

    private LogFilter(final List<LogEntry> entries,
            final List<com.tortaria.logmx.business.LogFilter> filters, final LogFileParser parser,
            final LogFileManager manager) {
        super();
        this.entries = entries;
        this.filters = filters;
        this.parser = parser;
        this.manager = manager;
    }

    /**
     * @return true if filtering was successful
     */
    public static final boolean filterList(final List<LogEntry> entries,
            final List<com.tortaria.logmx.business.LogFilter> filters, final LogFileParser parser,
            final LogFileManager manager) {
        final List<LogEntry> copy = new LinkedList<>(entries);
        boolean retVal = false;
        try {
            LogFilter obj = new LogFilter(copy, filters, parser, manager);
            obj.applyFilters();
            entries.clear();
            entries.addAll(copy);
            retVal = true;
        } catch (final FilterException e) {
            final String errorMessage = e.getMessage();
            if (errorMessage != null && errorMessage.length() != 0) {
                GuiUtils.runOnEdt(new ErrorMessageTask(errorMessage));
            }
        } catch (final Exception e) {
            e.printStackTrace(); // Unexpected error.
        }
        return retVal;
    }

    private final void applyFilters() throws FilterException {
        final int filterCount = filters.size();
        int i = 0;
        com.tortaria.logmx.business.LogFilter filter;
        // Set when an AND-ed filter follows and no entry is left: remaining filters are skipped
        boolean noEntryLeft = false;
        // Used to group successive filters using ORs
        boolean orGroup = false;
        // Ids of the entries matching at least one filter of the current OR group
        Set<Integer> groupContent = null;
        boolean groupMismatchCondition;
        boolean hasNext;
        boolean nextIsAnd;
        for (i = 0; i < filterCount; i++) {
            if (noEntryLeft) {
                continue;
            }
            filter = filters.get(i);
            hasNext = i < filterCount - 1;
            nextIsAnd = hasNext && filters.get(i + 1).inverted;

            // Filtered entries are directly removed during filter evaluation,
            // except for OR filter groups.
            groupMismatchCondition = !orGroup && (!hasNext || nextIsAnd);
            groupContent = orGroup ? groupContent : new HashSet<>(); // Keep track of
                                                                      // matching entries
                                                                      // when in OR

            applyFilter(filter, groupMismatchCondition, groupContent);
            noEntryLeft = nextIsAnd && entries.isEmpty();

            final boolean lastOrGroup = orGroup;
            orGroup = hasNext && !nextIsAnd;

            // An OR group has just ended: remove entries matching none of its filters
            if (lastOrGroup && !orGroup) {
                Iterator<LogEntry> iter;
                LogEntry entry;

                // Filter lines
                iter = entries.iterator();
                while (iter.hasNext()) {
                    entry = iter.next();
                    if (!groupContent.contains(entry.getId())) {
                        // The entry doesn't match any of the
                        // "or-ed" filters
                        iter.remove(); // Filter entry
                        entry.setSourceIndex(-1);
                    }
                }

                // Reset set keeping track of matching lines
                // (will be used for new filter group)
                groupContent = null;
            }
        }
    }

    private final void applyFilter(final com.tortaria.logmx.business.LogFilter filter,
            final boolean removeFiltered, final Set<Integer> groupContent) throws FilterException {
        Extractor extractor;

        // Field detection
        if (filter.dateValue != null) {
            if (manager == null || !(manager instanceof ParsingSource)) {
                extractor = new AbsoluteDateExtractor(this);
            } else {
                extractor = new ParsedDateExtractor(this, (ParsingSource) manager);
            }
        } else if (filter.field.getLevel() == 5) { // Message field
            extractor = new MessageValueExtractor(this);
        } else {
            if (filter.field.getLevel() == 3) { // Emitter field
                extractor = new EmitterValueExtractor(this);
            } else if (filter.field.getLevel() == 0) { // Id field
                // Determine whether it's a number field or not
                if (filter.intValue != null) {
                    extractor = new IdValueExtractor(this);
                } else {
                    extractor = new IdStringExtractor(this);
                }
            } else if (filter.field.getLevel() == 4) { // Level field
                if (filter.operatorId == 0 || filter.operatorId == 1) {
                    extractor = new RawValueExtractor(this);
                } else {
                    extractor = new LevelValueExtractor(this);
                }
            } else if (filter.field.getLevel() == 2) { // Thread
                extractor = new ThreadValueExtractor(this);
            } else if (filter.field.getLevel() == 1) { // Date
                extractor = new DateValueExtractor(this);
            } else if (filter.field.getLevel() == 6) { // Logfile
                if (manager == null || !(manager instanceof ParsingSource)) {
                    extractor = new NullValueExtractor(this);
                } else {
                    extractor = new LogFieldExtractor(this, (ParsingSource) manager);
                }
            } else { // User defined field
                final String fieldName = filter.field.getLabel();
                extractor = new UserDefinedFieldExtractor(this, fieldName);
            }
        }

        // Run filter
        Object value;
        Iterator<LogEntry> iterator = entries.iterator();
        LogEntry entry = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
            if ((value = extractor.extract(entry)) == null) {
                // A missing value is skipped, except for string fields
                // where it is taken as an empty string
                if (filter.field.getType() != 's') {
                    continue;
                }
                value = "";
            }

            if (filter.matches(value)) {
                if (!removeFiltered) {
                    groupContent.add(entry.getId());
                }
                continue;
            }

            if (removeFiltered) {
                iterator.remove();
                entry.setSourceIndex(-1);
            }
        }
    }

    /*
     * To describe filters in a user readable way
     */
    public static final String describeFilters(final List<com.tortaria.logmx.business.LogFilter> filters) {
        final StringBuilder buff = new StringBuilder(50);
        boolean firstFilter = true;
        for (final com.tortaria.logmx.business.LogFilter filter : filters) {
            if (!firstFilter)
                buff.append(' ').append(filter.inverted ? "AND" : "OR").append(' ');
            buff.append(filter.describe());
            firstFilter = false;
        }
        return buff.toString();
    }
}
