package unnamed;

// Scope of an entry search
public enum SearchScope { FILE_ENTRIES, DISPLAYED_ENTRIES, SELECTED_ENTRIES }
