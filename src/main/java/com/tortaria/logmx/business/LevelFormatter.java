/*
 * Keeps a map from file key to minimum level and answers whether an entry of a given level may be
 * shown for a file. setLimit and removeLimit change the map and then ask the host window to
 * refresh the stored tab. replaceLimits, clearLimits and direct changes through getLimits alter
 * the same map without any refresh, so a refresh after them is up to the caller.
 */
package com.tortaria.logmx.business;

import java.util.HashMap;
import java.util.Map;

import unnamed.MainWindow;
import unnamed.ViewModel;

/**
 * Keeps a minimum level per file key, and refreshes a tab of the
 * window when these limits change.
 */
public final class LevelFormatter {

    // Minimum level allowed for each file key
    private final Map<String, Integer> limits;
    // Parent window
    private MainWindow host = null;
    // Tab refreshed when the limits change
    private ViewModel token = null;
    
    /**
     * host and token are used by every setLimit and removeLimit call, so both must be non-null
     * before those run.
     */
    public LevelFormatter(final MainWindow parent, final ViewModel groupToken) {
        limits = new HashMap<String, Integer>(16);
        this.host = parent;
        this.token = groupToken;
    }
    
    /**
     * Sets the minimum level allowed for the specified file key.
     * @param file File key.
     * @param level Minimum level.
     */
    public final void setLimit(final String file, final int level) {
        // Replaces any earlier limit for the same key.
        limits.put(file, level);
        // Apply immediately the new formatting
        host.refreshTab(token, false, true);
    }
    
    /**
     * Removes the minimum level allowed for the specified file key.
     * @param fileKey File key.
     */
    public final void removeLimit(final String fileKey) {
        limits.remove(fileKey);
        // Apply immediately the new formatting
        host.refreshTab(token, false, true);
    }
    
    /**
     * Replaces all limits currently set with the specified map.
     * @param limits Limits table to set.
     * @param refreshNow Not used.
     */
    public final void replaceLimits(final Map<String, Integer> limits, final boolean refreshNow) {
        this.limits.clear();
        // Copies the entries, so later changes to the passed map do not reach this formatter.
        this.limits.putAll(limits);
    }
    
    /**
     * Gets the complete limits table.
     * @return Table of all levels limits (one per file key).
     */
    public final Map<String, Integer> getLimits() {
        // Returns the live map, not a copy.
        return limits;
    }
    
    /**
     * Checks if the specified file is allowed to have a message with such level.
     * If there are no restrictions for the file, any level is allowed.
     * @param fileKey File key.
     * @param entryLevel Level of the entry.
     * @return Returns true if there is no limit for the file or if the level is
     *  greater than or equal to the limit, false otherwise.
     */
    public final boolean isAllowed(final String fileKey, final int entryLevel) {
        
        // A file with no entry has no restriction; the nearest package above an emitter gives its limit.
        Integer level = limits.get(fileKey);
        for (String key = fileKey; level == null && key != null && key.lastIndexOf('.') > 0; level = limits.get(key)) {
            key = key.substring(0, key.lastIndexOf('.'));
        }
        if (level == null) {
            return true; // Always allowed for this file
        }
        
        // The limit itself passes: with a limit of 3, level 2 is denied while 3 and 4 are allowed.
        if (entryLevel < level) {
            return false; // Denied: level is below the limit
        }
        
        return true;
    }
    
    /**
     * Indicates if we have some limits defined.
     * @return True if there are any limitations set, false otherwise.
     */
    public final boolean hasLimits() {
        if (limits.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Removes all the limits of this formatter.
     */
    public final void clearLimits() {
        if (limits != null) {
            limits.clear();
        }
    }

    /**
     * Returns the level name associated to the specified level.
     * @param level Level (index in the list of level groups).
     * @return Name of the level.
     */
    public static String nameOf(final int level) {
        // The level is used as an index into the list from LogLevels.getLevelGroups, and that
        // group's names are joined through joinNames(3).
        return LogLevels.getLevelGroups().get(level).joinNames(3);
    }
}
