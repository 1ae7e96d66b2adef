package com.tortaria.logmx.business;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.tortaria.logmx.util.DialogUtils;
import unnamed.MainWindow;

/**
 * Management of the log levels.
 */
public final class LogLevels
{
    private static Map<String, LogLevel> levelsByName =
            new HashMap<String, LogLevel>(6);

    /** Highest level value found among the levels, -1 when reset. */
    private static int maxLevel = -1;

    /**
     * One below {@link #maxLevel}.
     */
    private static int levelFloor = -1;

    /**
     * Cached list of <code>LevelGroup</code>s, indexed by level value.
     */
    private static List<LevelGroup> levelGroups = null;

    public static final Color RED = new Color(255, 0, 0);

    public static final Color AMBER = new Color(244, 184, 0);

    public static final Color GREEN = new Color(0, 150, 0);

    private static LogLevel noLevel = null;


    /**
     * Returns the level with the given name, or null if there is none.
     *
     * @param name Log level name
     */
    public static final LogLevel findLevel(String name) {
        return levelsByName.get(name);
    }


    /**
     * Creates a white level with the given name at {@link #maxLevel} and
     * registers it. It performs no checks.
     *
     * @param name Name of the log level being defined
     */
    public static final LogLevel createLevel(String name)
    {
        LogLevel level = new LogLevel(name, maxLevel, Color.WHITE);

        levelsByName.put(name, level);
        levelGroups = null;

        return level;
    }


    /**
     * Adds to {@link #levelsByName} the specified levels, with the provided
     * level integer value.
     *
     * @param levelNames Names of the log levels being defined
     * @param levelsInt Value to assign to each of the defined levels
     */
    public static final void addLevels(List<String> levelNames, int levelsInt) {
        for (String levelName : levelNames) {
            levelsByName.put(levelName, new LogLevel(levelName, levelsInt));
        }
        recomputeMaxLevel();
        levelGroups = null;
    }


    /**
     * Adds to {@link #levelsByName} all levels from the specified
     * comma-separated string, with the specified integer level value.
     *
     * @param levelCsv String containing all new levels (level1,level2).
     *
     * @param levelsInt Value to assign to each of the defined levels
     */
    public static final void addLevelsFromCsv(String levelCsv, int levelsInt)
    {
        if (0 == levelCsv.length()) {
            return;
        }

        String[] levelsArray = levelCsv.split(",");
        for (int i = 0; i < levelsArray.length; i++) {
            levelsByName.put(levelsArray[i],
                    new LogLevel(levelsArray[i], levelsInt));
        }

        recomputeMaxLevel();
        levelGroups = null;
    }


    /**
     * Registers the special red "&lt;NO_LEVEL&gt;" level at
     * {@link #maxLevel}, if it is not present yet.
     */
    public static final void ensureNoLevel()
    {
        if (!levelsByName.containsKey("<NO_LEVEL>")) {
            levelsByName.put("<NO_LEVEL>", new LogLevel("<NO_LEVEL>",
                    maxLevel, RED));
        }
    }


    /**
     * Updates {@link #maxLevel} and {@link #levelFloor} by iterating over the
     * levels currently present in the internal levels map.
     */
    private static void recomputeMaxLevel()
    {
        for (LogLevel level : levelsByName.values()) {
            if (level.level >= maxLevel) {
                maxLevel = level.level;
            }
        }

        levelFloor = maxLevel - 1;
    }


    /**
     * Resets {@link #maxLevel} and {@link #levelFloor} and computes them
     * again from the current levels.
     */
    public static final void reset()
    {
        maxLevel = -1;
        levelFloor = -1;

        recomputeMaxLevel();
    }


    /**
     * Sets a <code>LogLevel</code>'s color, given its name. Invokes
     * <code>findLevel</code>, and if the level is not found, displays a
     * warning.
     */
    public static final void setColor(String levelName, Color color)
    {
        LogLevel level = findLevel(levelName);
        if (null == level) {
            DialogUtils.showWarning("Log level named \"" + levelName
                    + "\" was not found, could not set its color.",
                    MainWindow.getInstance());
            return;
        }

        level.color = color;
    }


    /**
     * Groups the levels by their integer value; the group of a value is at
     * that index. Groups 1 and 2 always exist. The result is cached.
     */
    public static final List<LevelGroup> getLevelGroups()
    {
        if (null != levelGroups) {
            return levelGroups;
        }

        List<LevelGroup> newLevelGroups = new ArrayList<LevelGroup>();
        newLevelGroups.add(null); // index 0 starts without a group

        for (int i = 1; i <= 2; i++) {
            newLevelGroups.add(new LevelGroup(i));
        }

        LogLevel level = null;
        for (LogLevel curL : levelsByName.values()) {
            level = curL;

            if (newLevelGroups.size() < level.level + 1) {
                for (int i = newLevelGroups.size(); i <= level.level; i++) {
                    newLevelGroups.add(new LevelGroup(i));
                }
            }

            // Negative levels are not grouped.
            if (level.level >= 0) {
                LevelGroup levelGroup = null;
                if (newLevelGroups.get(level.level) == null) {
                    levelGroup = new LevelGroup(level.level);
                    newLevelGroups.set(level.level, levelGroup);
                } else {
                    levelGroup = newLevelGroups.get(level.level);
                }

                levelGroup.levels.add(level);
            }
        }

        levelGroups = newLevelGroups;

        return newLevelGroups;
    }


    /**
     * Generates a list of names (X/Y/Z) representing the {@link #levelGroups}.
     * Used on the UI.
     */
    public static final List<String> getGroupSummaries()
    {
        List<LevelGroup> iLevelGroups = LogLevels.getLevelGroups();
        List<String> summaries = new ArrayList<String>(iLevelGroups.size() - 1);
        StringBuilder sb = new StringBuilder(80);

        for (LevelGroup group : iLevelGroups) {
            if (group == null) {
                continue;
            }
            sb.setLength(0);

            for (LogLevel level : group.levels) {
                if (sb.length() != 0) {
                    sb.append("/");
                }
                sb.append(level.name);

                // Summaries longer than 25 characters are cut.
                if (sb.length() > 25) {
                    sb.append("/...");
                    break;
                }
            }

            summaries.add(sb.toString());
        }

        return summaries;
    }


    /**
     * @return All log levels.
     */
    public static final Collection<LogLevel> getAllLevels()
    {
        return levelsByName.values();
    }


    public static final int getMaxLevel()
    {
        return maxLevel;
    }


    public static final int getLevelFloor()
    {
        return levelFloor;
    }


    public static final void setLevels(List<LogLevel> sourceLevels) {
        levelsByName.clear();
        for (LogLevel level : sourceLevels) {
            levelsByName.put(level.name, level);
        }

        setLevelMap(levelsByName);
    }


    public static final void setLevelMap(Map<String, LogLevel> levelMap)
    {
        levelsByName = levelMap;

        noLevel = null;
        normalizeLevels(levelsByName.values());

        levelGroups = null;
        getLevelGroups();
    }


    /**
     * Shifts all the level values in the collection so that the lowest
     * one becomes 1.
     *
     * @param levels The levels to normalize.
     */
    public static final void normalizeLevels(Collection<LogLevel> levels)
    {
        int minLevel = Integer.MAX_VALUE;
        for (LogLevel level : levels) {
            if (level.level < minLevel) {
                minLevel = level.level;
            }
        }

        int delta = minLevel - 1;
        if (delta != 0) {
            for (LogLevel level : levels) {
                level.level -= delta;
            }
        }
    }


    /**
     * Gets the special level "&lt;NO_LEVEL&gt;", caching it.
     */
    public static final LogLevel getNoLevel()
    {
        if (null == noLevel) {
            noLevel = levelsByName.get("<NO_LEVEL>");
        }

        return noLevel;
    }


    /**
     * Checks whether a string can be a level name: 1 to 20 characters, at
     * most one whitespace, only letters, digits or visible characters, and
     * not two or more digits together with at most two letters.
     */
    public static final boolean isValidName(String name)
    {
        if (null == name) {
            return false;
        }

        int nl = name.length();
        if (0 == nl || nl > 20) {
            return false;
        }

        int regularChars = 0;
        int digits = 0;
        int spaces = 0;

        Pattern space = Pattern.compile("\\s");
        Pattern digit = Pattern.compile("\\d");
        Pattern regularChar = Pattern.compile("\\p{Alpha}");
        Pattern specialChar = Pattern.compile("[\\p{Graph}|\\p{L}]");

        String lastChar = null;
        for (int i = 0; i < name.length(); i++) {
            lastChar = Character.toString(name.charAt(i));

            if (space.matcher(lastChar).matches()) {
                spaces += 1;
            } else if (digit.matcher(lastChar).matches()) {
                digits += 1;
            } else if (regularChar.matcher(lastChar).matches()) {
                regularChars += 1;
            } else if (!specialChar.matcher(lastChar).matches()) {
                return false;
            }

            // Reject two spaces.
            if (spaces >= 2) {
                return false;
            }
        }

        // Reject two digits with at most two letters.
        if (digits >= 2 && regularChars <= 2) {
            return false;
        }

        return true;
    }

} // LogLevels
