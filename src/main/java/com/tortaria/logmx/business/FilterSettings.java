package com.tortaria.logmx.business;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.util.log.AppLogger;

/**
 * Filtering state: the levels, emitters and filters that select the log
 * entries to show.
 */
public final class FilterSettings
{
    private static final AppLogger log =
        AppLogger.getLogger("FilteringState");


    //*******************************************************************
    // Fields
    //*******************************************************************

    /**
     * Name of this filtering state.
     */
    private String name = null;

    /**
     * Indexes of the levels to display, according to the cache "levelGroups"
     * (see {@link LogLevels#getLevelGroups()}).
     */
    private final List<Integer> levelIndexes = new ArrayList<>(6);

    /**
     * Minimum level of the entries to show.  A value of -1 disables it.
     */
    private int minLevel = -1;

    /**
     * Maximum level of the entries to show.  A value of -1 disables it.
     */
    private int maxLevel = -1;

    /**
     * Set of the emitters that are filtered.
     */
    private final Set<String> emitters = new HashSet<>();

    /**
     * Level-filtered emitters (ELF), mapped to their level.
     */
    private final Map<String, Integer> levelFilteredEmitters =
        new LinkedHashMap<>();

    /**
     * Text filters.
     */
    private final List<LogFilter> filters = new ArrayList<>(2);


    //*******************************************************************
    // Methods
    //*******************************************************************

    public final String getName() {
        return name;
    }


    public final void setName(String name) {
        this.name = name;
    }


    /**
     * Generates a description of this filter settings to be presented
     * to the user.
     */
    public final String describe(List<String> uiNames) {
        StringBuilder sb = new StringBuilder(80);

        int level = -1;
        if (minLevel >= 0) {
            level = minLevel;
            sb.append("Level\u2265");
        } else if (maxLevel >= 0) {
            level = maxLevel;
            sb.append("Level\u2264");
        } else {
            int numRest = LogLevels.getLevelGroups().size() - 1 - levelIndexes.size();
            if (numRest == 1) {
                sb.append('-').append(numRest).append(" level");
            } else if (numRest > 1) {
                sb.append('-').append(numRest).append(" levels");
            }
        }

        if (level >= 0) {
            if (uiNames == null) {
                uiNames = LogLevels.getGroupSummaries();
            }

            // -1 because the summaries skip the empty group at index 0.
            if (level - 1 < uiNames.size()) {
                sb.append(uiNames.get(level - 1));
            } else {
                sb.append("Level:N/A");
            }
        }

        // Emitters.
        if (emitters.size() > 0) {
            if (sb.length() != 0) {
                sb.append(", ");
            }

            if (emitters.size() == 1) {
                sb.append('-').append(emitters.size()).append(" emitter");
            } else {
                sb.append('-').append(emitters.size()).append(" emitters");
            }
        }

        // Level-filtered emitters.
        if (levelFilteredEmitters.size() > 0) {
            if (sb.length() != 0) {
                sb.append(", ");
            }

            if (levelFilteredEmitters.size() == 1) {
                sb.append(levelFilteredEmitters.size())
                    .append(" level-filtered emitter");
            } else {
                sb.append(levelFilteredEmitters.size())
                    .append(" level-filtered emitters");
            }
        }

        // Filters.
        if (filters.size() > 0) {
            if (sb.length() != 0) {
                sb.append(", ");
            }

            if (filters.size() == 1) {
                sb.append(filters.size()).append(" filter");
            } else {
                sb.append(filters.size()).append(" filters");
            }
        }

        if (sb.length() == 0) {
            sb.append("no filtering");
        }

        return sb.toString();
    }


    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(80);

        sb.append(name).append("##");
        sb.append(minLevel).append(',');
        sb.append(maxLevel).append(',');
        sb.append(ConfigValues.joinIntegers(levelIndexes)).append("##");
        sb.append(ConfigValues.escapeAndJoin(emitters)).append("##");
        sb.append(ConfigValues.escapeAndJoin(filters)).append("##");
        sb.append(ConfigValues.mapValuesToString(levelFilteredEmitters));

        return sb.toString();
    }


    /**
     * Deep clones this object, including clones of its filters
     * (used: <code>LogFilter.clone()</code>)
     */
    @Override
    public final Object clone() {
        FilterSettings fs = new FilterSettings();

        fs.name = name;

        List<Integer> levelIndexesCopy = new ArrayList<>(levelIndexes.size());
        for (Integer levelIndex : levelIndexes) {
            levelIndexesCopy.add(new Integer(levelIndex));
        }

        fs.setLevels(levelIndexesCopy, minLevel, maxLevel);

        fs.emitters.addAll(emitters);

        for (Map.Entry<String,Integer> entry : levelFilteredEmitters.entrySet()) {
            fs.levelFilteredEmitters.put(entry.getKey(), entry.getValue());
        }

        List<LogFilter> cloningFilters = new ArrayList<>(filters.size());
        for (LogFilter filter : filters) {
            cloningFilters.add((LogFilter)filter.clone());
        }
        fs.filters.addAll(cloningFilters);

        return fs;
    }


    //=================================================================
    // Parsing utilities
    //=================================================================

    /**
     * Matches the string representation produced by {@link #toString()}:
     * name, minimum level, maximum level, level indexes, emitters, filters
     * and, optionally, the level-filtered emitters.
     */
    private static final Pattern SERIALIZED_PATTERN = Pattern.compile(
        "^" + "(.*?)" + "##" + "(-?\\d)," + "(-?\\d)," +
        "(.*?)" + "##" + "(.*?)" + "##" +
        "(.*?)" + "(?:" + "##" + "(.*?)" + ")?$");


    /**
     * Builds a <code>FilterSettings</code> instance from the given
     * string representation.
     *
     * @see #SERIALIZED_PATTERN
     *
     * @param filterSettingsString The string representation of a
     * <code>FilterSettings</code>.
     *
     * @return The built <code>FilterSettings</code>, or null if the input
     * is empty or malformed.
     */
    public static FilterSettings parse(String filterSettingsString)
    {
        if (filterSettingsString == null
            || 0 == filterSettingsString.length()) {
            log.severe("Invalid input: [" + filterSettingsString + "]");
            return null;
        }

        Matcher matcher = SERIALIZED_PATTERN.matcher(filterSettingsString);
        if (!matcher.matches()) {
            log.severe("Malformed input: [" + filterSettingsString + "]");
            return null;
        }

        FilterSettings fs = new FilterSettings();
        fs.setName(matcher.group(1));
        fs.setLevels(ConfigValues.parseIntegers(matcher.group(4)),
                Integer.parseInt(matcher.group(2), 10),
                Integer.parseInt(matcher.group(3), 10));

        fs.emitters.addAll(ConfigValues.splitEscaped(matcher.group(5)));

        List<String> filterSourceStrings =
            ConfigValues.splitEscaped(matcher.group(6));
        List<LogFilter> tempFilters =
            new ArrayList<>(filterSourceStrings.size());
        for (String filterSourceString : filterSourceStrings) {
            tempFilters.add(LogFilter.parse(filterSourceString));
        }
        fs.filters.addAll(tempFilters);

        // The level-filtered emitters part is optional in the pattern.
        if (matcher.groupCount() >= 7) {
            Map<String, String> rupMap =
                ConfigValues.parseOrderedMap(matcher.group(7));
            for (Map.Entry<String, String> entry : rupMap.entrySet()) {
                try {
                    fs.levelFilteredEmitters.put(entry.getKey(),
                            Integer.valueOf(entry.getValue()));
                } catch (NumberFormatException nfex) {
                    log.logException("Invalid ELF entry", nfex);
                }
            }
        }

        return fs;
    }


    //=================================================================
    // Getters & setters
    //=================================================================

    /**
     * Defines the levels to be shown, by clearing the current levels
     * set and replacing it by the given one, and also defining the
     * minimum and maximum levels.  There is no check for correctness
     * of these levels.
     */
    public final void setLevels(final List<Integer> levels,
            final int minLevel, final int maxLevel) {
        this.levelIndexes.clear();
        this.levelIndexes.addAll(levels);
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }


    public final List<Integer> getLevelIndexes() {
        return levelIndexes;
    }


    public final int getMinLevel()
    {
        return minLevel;
    }


    public final int getMaxLevel() {
        return maxLevel;
    }


    public final Set<String> getEmitters() {
        return emitters;
    }


    public final List<LogFilter> getFilters() {
        return filters;
    }


    /**
     * Level-filtered emitters (ELF), mapped to their level.
     */
    public final Map<String, Integer> getLevelFilteredEmitters() {
        return levelFilteredEmitters;
    }

} // FilterSettings
