package com.tortaria.logmx.business;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.MainWindow;
import unnamed.ViewModel;

/**
 * Holds the filter chains by name, and the names of the removed ones.
 */
public final class FilterRegistry
{
    //*******************************************************************
    // Fields
    //*******************************************************************

    /**
     * Filters by name.
     */
    private final Map<String, FilterChain> filtersByName;

    /**
     * Names of the filters that have been removed and not put again.
     */
    private final Set<String> removedNames;

    /** Host refreshed after a filter is put or removed. */
    private MainWindow host = null;

    /** View passed to the host on refresh. */
    private ViewModel context = null;


    //*******************************************************************
    // Methods
    //*******************************************************************

    public FilterRegistry(MainWindow host, ViewModel context)
    {
        this.filtersByName = new HashMap<String, FilterChain>(256);
        this.removedNames = new HashSet<String>(16);
        this.host = host;
        this.context = context;
    }


    /**
     * Invokes {@link #putFilter} on the filter, and refreshes the host.
     */
    public final void putAndSave(final String key, final FilterChain filter)
    {
        this.putFilter(key, filter);
        this.host.refreshTab(this.context, false, true);
    }


    /**
     * Stores the filter and clears its name from the removed names.
     *
     * @param key Key of the filter being added
     * @param filter Filter being added
     */
    public final void putFilter(final String key, final FilterChain filter)
    {
        this.filtersByName.put(key, filter);
        if (0 != removedNames.size()) {
            removedNames.remove(key);
        }
    }


    /**
     * Invokes {@link #removeFilter(String)} for the specified key, and
     * refreshes the host.
     *
     * @param key Key of the filter being removed
     */
    public final void removeAndSave(final String key)
    {
        this.removeFilter(key);
        this.host.refreshTab(this.context, false, true);
    }


    /**
     * Removes the filter and records its name as removed.
     *
     * @param key Key of the filter being removed
     */
    public final void removeFilter(final String key)
    {
        this.filtersByName.remove(key);
        this.removedNames.add(key);
    }


    /**
     * @param key Key of the filter
     * @return Whether a filter is stored under the key
     */
    public final boolean containsFilter(final String key)
    {
        return this.filtersByName.containsKey(key);
    }


    /** @return A filter being looked-up with the specified key */
    public final FilterChain getFilter(final String key)
    {
        return this.filtersByName.get(key);
    }


    /**
     * Sets the value of each existing entry to null.
     */
    public final void clearValues()
    {
        if (null != this.filtersByName) {
            for (Map.Entry<String, FilterChain> entry : this.filtersByName
                    .entrySet()) {
                entry.setValue(null);
            }
        }
    }


    /** @return True if there were no removed elements */
    public final boolean hasNoRemovedNames()
    {
        return ((0 == removedNames.size()) ? true : false);
    }


    public final void reset()
    {
        if (null != this.filtersByName) {
            this.filtersByName.clear();
        }
        if (null != this.removedNames) {
            this.removedNames.clear();
        }
    }
} // FilterRegistry
