package unnamed;

/**
 * Enum that represents which entries should be included in the Export
 */
public enum EntryScope {
    ALL_ENTRIES,
    DISPLAYED_ENTRIES,
    SELECTED_ENTRIES,
    MARKED_ENTRIES,
    FOUND_ENTRIES;
}
