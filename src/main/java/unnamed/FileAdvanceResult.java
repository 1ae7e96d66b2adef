package unnamed;

// Outcome of a file ViewModel advance (search can stop if result is NO_MORE_FILES)
public enum FileAdvanceResult { NO_MORE_FILES, GOT_NEW_FILE, WRAPPED }
