package com.tortaria.logmx.business;

import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.ConfigValues;

/**
 * A group of log levels sharing the same integer value.
 */
public final class LevelGroup
{
    /**
     * Levels of this group.
     */
    public List<LogLevel> levels = new ArrayList<LogLevel>();


    public LevelGroup() {
    }


    public LevelGroup(int level) {
    }


    @Override
    public final String toString() {
        List<String> serializableLevels = new ArrayList<String>(levels.size());
        for (LogLevel level : levels) {
            serializableLevels.add(level.name);
        }
        return ConfigValues.escapeAndJoin(serializableLevels);
    }


    /**
     * Joins group level names only to a maximum defined by the specified
     * parameter (maxLevelNumber), appending ",..." when more remain.
     */
    public final String joinNames(int maxLevelNumber) {
        StringBuilder sb = new StringBuilder(40);

        int counter = 0;
        for (LogLevel level : levels) {
            if (counter != 0) {
                sb.append(", ");
            }

            sb.append(level.name);

            counter++;
            if (counter >= maxLevelNumber) {
                if (levels.size() > counter) {
                    sb.append(",...");
                }
                break;
            }
        }

        return sb.toString();
    }

} // LevelGroup
